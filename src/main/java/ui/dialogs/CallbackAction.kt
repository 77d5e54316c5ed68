/*
 * Wraps a no-argument callback as a function object that runs onClick when invoked.
 */
package ui.dialogs

internal class CallbackAction(val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
