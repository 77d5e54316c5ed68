/*
 * Function object that runs the wrapped dismiss action on every invocation.
 */
package app.games.herobanner

class RunOnDismiss(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() { action() }
}
