/*
 * Adapts the onCancelClick lambda into a Function0 that calls it unchanged whenever invoked.
 */
package ui.dialogs

class CancelClickAction2(
    val onCancelClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onCancelClick()
    }
}
