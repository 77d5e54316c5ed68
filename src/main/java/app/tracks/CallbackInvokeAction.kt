/*
 * Wraps a no-argument callback as a Function0 whose invoke simply runs it.
 */
package app.tracks

class CallbackInvokeAction(
    private val action: () -> Unit

) : Function0<Unit> {
    override fun invoke() {
        action.invoke()
    }
}
