/*
 * Function object that runs the wrapped action each time it is invoked.
 */
package app.games.herobanner

class RunAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() { action() }
}
