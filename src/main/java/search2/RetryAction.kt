package search2

import actions.BaseAction
import java.io.Serializable
import o6.w_2

class RetryAction(
    private val navController: w_2,
    private val argument: Serializable?
) : () -> Unit {
    override fun invoke() {
        // n() runs first. A null argument, or one that is not a BaseAction, is skipped.
        navController.n()
        (argument as? BaseAction)?.invoke()
    }
}
