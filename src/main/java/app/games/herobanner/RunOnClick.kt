/*
 * Function object that runs the wrapped click action on every invocation.
 */
package app.games.herobanner

class RunOnClick(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() { action() }
}
