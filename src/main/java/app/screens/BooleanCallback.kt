/*
 * Turns a toggle's Boolean into a Tab choice: enabled passes the item itself, disabled passes its
 * parent.
 */
package app.screens

class BooleanCallback(
    private val item: Tab,
    private val callback: (Tab) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(isEnabled: Boolean) {
        if (isEnabled) callback(item) else callback(item.parent)
    }

}
