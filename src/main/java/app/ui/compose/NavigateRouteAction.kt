/*
 * Navigates to a fixed route when invoked, using PopUpToStartAction for the navigation options.
 */
package app.ui.compose

import androidx.navigation.NavController

class NavigateRouteAction(private val navController: NavController, val route: String) : () -> Unit {
    override fun invoke() {
        navController.navigate(route, PopUpToStartAction(navController))
    }
}
