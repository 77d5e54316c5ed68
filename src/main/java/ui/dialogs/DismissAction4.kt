/*
 * A Function0 wrapper that runs the stored onDismiss callback each time it is invoked.
 */
package ui.dialogs

class DismissAction4(
    val onDismiss: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onDismiss()
    }
}
