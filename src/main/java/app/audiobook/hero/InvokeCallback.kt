/*
 * Wraps a no-argument callback; each invoke runs it once.
 */
package app.audiobook.hero

class InvokeCallback(private val action: () -> Unit): () -> Unit {

    override fun invoke() {
        action.invoke()
    }
}
