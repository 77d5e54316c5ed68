/*
 * Holds a destination lambda for StandaloneScreen.
 */
package app.navgraph

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import standalone.StandaloneScreen

object RouteRegistry {

	/**
	 * The lambda ignores its entry, so any route that uses it renders the same screen.
	 */
	val screenComposable: @Composable (NavBackStackEntry) -> Unit = {
		StandaloneScreen()
	}
}
