/*
 * Wraps a no-argument callback so that invoking this object simply runs onCancel.
 */
package ui.dialogs

class CancelAction(
    val onCancel: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onCancel()
    }
}
