/*
 * Turns a checkbox change into a TabItem for onToggle: a checked state passes the item itself, and
 * an unchecked state passes item.parent.
 */
package app.screens

class ToggleHandler(private val item: TabItem ,private val onToggle: (TabItem) -> Unit) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        if(checked) {
            onToggle(item)
        } else {
            onToggle(item.parent)
        }
    }
}
