/*
 * Wraps a no-argument lambda as a Function0 that runs it.
 */
package app.playlist

internal class ClickAdapter(
    private val action: () -> Unit
) : Function0<Unit> {
    override fun invoke() { action() }
}
