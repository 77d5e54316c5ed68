/*
 * A Function0 wrapper whose invoke forwards straight to the stored onConfirm callback.
 */
package ui.dialogs

class ConfirmClickAction(
    val onConfirm: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onConfirm()
    }
}
