package app.paging

import com.google.gson.JsonObject

/**
 * The result is always null; only the bounds check has an effect.
 */
class ItemLookup(private val items: List<JsonObject>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        // Fails on an out-of-range index; no value is returned.
        items[index]
        return null
    }
}
