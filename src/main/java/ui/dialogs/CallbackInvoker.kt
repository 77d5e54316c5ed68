package ui.dialogs

/**
 * Invokes the wrapped callback.
 */
class CallbackInvoker(private val callback: () -> Unit) : () -> Unit {
    /**
     * Implementing the function type lets an instance be passed wherever a () -> Unit is expected.
     */
    override fun invoke() {
        callback.invoke()
    }
}
