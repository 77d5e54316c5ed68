package app.albums

class ListItemGetter(private val list: List<Any>): (Int) -> Any? {
    // reads the item at the index, but items have no content type
    override fun invoke(index: Int): Any? {
        // Still throws for an out-of-range index before returning null.
        list[index]
        return null
    }
}
