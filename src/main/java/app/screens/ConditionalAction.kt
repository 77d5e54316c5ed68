/*
 * Runs the wrapped action on invoke only when it was constructed with enabled set to true.
 */
package app.screens

class ConditionalAction(private val enabled: Boolean, private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        if (enabled) action()
    }
}
