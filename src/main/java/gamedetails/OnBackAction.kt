/*
 * Function object that forwards each invocation to the wrapped back callback.
 */
package gamedetails

class OnBackAction(private val onBack: () -> Unit) : () -> Unit {
    override fun invoke() {
        onBack()
    }
}
