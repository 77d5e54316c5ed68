/*
 * A zero-argument callback that does nothing, for callers that need an error handler.
 */
package app.download2

object ErrorHandlerNoop : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
