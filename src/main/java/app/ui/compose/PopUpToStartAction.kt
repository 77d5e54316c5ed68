package app.ui.compose

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder

/**
 * Navigation options that pop up to the start destination of the graph (saving its state),
 * launch single top and restore state.
 */
class PopUpToStartAction(private val navController: NavController) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        with(options) {
            // Clears everything above the start destination but saves its state, so the back stack
            // stays one level deep.
            popUpTo(navController.graph.findStartDestination().id) {
                saveState = true
            }
            // Re-selecting the current route does not stack a duplicate.
            launchSingleTop = true
            restoreState = true
        }
    }
}
