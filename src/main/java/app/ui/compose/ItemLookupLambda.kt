/*
 * A function over an index that reads items[index] and always returns null.
 */
package app.ui.compose

class ItemLookupLambda(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
