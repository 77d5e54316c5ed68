package gamedetails

// Lambda that gets item from ArrayList
internal class ArrayItemLookup(private val items: java.util.ArrayList<Any?>) : (Int) -> Any? {
    override fun invoke(key: Int): Any? {
        // Indexing throws for an out-of-range key; the result is always null.
        items[key]
        return null
    }
}
