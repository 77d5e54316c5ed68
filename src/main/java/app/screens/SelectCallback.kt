/*
 * Maps an active flag to a selection: the item when active, otherwise its parent, which may be
 * null.
 */
package app.screens

class SelectCallback(private val callback: (TabItem?) -> Unit, private val item: TabItem) : (Boolean) -> Unit {
    override fun invoke(isActive: Boolean) {
        when {
            isActive -> callback(item)
            else -> callback(item.parent)
        }
    }
}
