/*
 * Wraps a callback as a function object that runs it when invoked.
 */
package search2

class ConfirmAction(private val action: () -> Unit) : (() -> Unit) {
    override fun invoke() {
        action()
    }
}
