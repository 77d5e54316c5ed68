/*
 * Wraps a callback as a function object that runs it on every invocation.
 */
package ui.dialogs

class ClearClickAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
