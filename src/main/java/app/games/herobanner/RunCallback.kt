/*
 * Function object that forwards each invocation to the wrapped action and returns its result.
 */
package app.games.herobanner

class RunCallback(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
