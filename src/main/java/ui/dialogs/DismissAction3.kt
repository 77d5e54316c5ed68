/*
 * Wraps a callback as a function object that runs it on every invocation.
 */
package ui.dialogs

class DismissAction3(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
