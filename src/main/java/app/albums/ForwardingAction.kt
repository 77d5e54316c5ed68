package app.albums

/**
 * Wrapper to forward an action to a provided function.
 */
class ForwardingAction(private val action: () -> Unit) : () -> Unit {
    /**
     * Each call runs the wrapped action once. Its exceptions reach the caller.
     */
    override fun invoke() {
        action()
    }
}
