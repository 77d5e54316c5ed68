package account.ui

// Content type of each LazyRow item; all items share the same (null) type.
class LazyRowItems(@JvmField val items: List<*>) : (Int) -> Any? {
    /**
     * Must be given the same list the row draws from, so indexes line up.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
