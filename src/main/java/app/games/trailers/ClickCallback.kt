/*
 * Wraps a no-argument action; each invoke forwards straight to it.
 */
package app.games.trailers

class ClickCallback(
    val action: () -> Unit
) : () -> Unit {

    override fun invoke() {
        action()
    }
}
