/*
 * Turns a toggle event into a tab callback: the item when active, otherwise its parent. An
 * inactive item with no parent triggers nothing.
 */
package app.screens

class ToggleCallback(
    private val callback: (TabItem) -> Unit,
    private val item: TabItem
) : (Boolean) -> Unit {
    override fun invoke(isActive: Boolean) {
        when {
            isActive -> {
                callback(item)
            }
            item.parent != null -> callback(item.parent!!)
        }
    }
}
