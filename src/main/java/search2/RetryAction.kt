package search2

import actions.BaseAction
import java.io.Serializable
import androidx.navigation.NavHostController

class RetryAction(
    private val navController: NavHostController,
    private val argument: Serializable?
) : () -> Unit {
    override fun invoke() {
        // popBackStack() runs first. A null argument, or one that is not a BaseAction, is skipped.
        navController.popBackStack()
        (argument as? BaseAction)?.invoke()
    }
}
