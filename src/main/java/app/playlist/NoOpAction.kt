/*
 * Supplies a zero-argument callback whose invocation does nothing.
 */
package app.playlist

class NoOpAction : Function0<Unit> {
    override fun invoke(
    ) {
    }
}
