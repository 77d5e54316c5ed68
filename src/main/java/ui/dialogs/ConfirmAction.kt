/*
 * Wraps a callback; calling an instance runs it through operator invoke.
 */
package ui.dialogs

class ConfirmAction(private val action: () -> Unit) {
    operator fun invoke() = action()
}
