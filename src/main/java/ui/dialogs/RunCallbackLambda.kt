/*
 * Wraps a no-argument callback; each call of the wrapper runs it once.
 */
package ui.dialogs

class RunCallbackLambda(val action: () -> Unit): () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
