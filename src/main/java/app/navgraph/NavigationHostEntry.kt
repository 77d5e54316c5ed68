/*
 * Shows PersonInfoScreen with only the navigation controller; the back stack entry is never read.
 */
package app.navgraph

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import personinfo.PersonInfoScreen

class NavigationHostEntry(
	val navController: NavHostController,
) {
	@Composable
	operator fun invoke(
		backStackEntry: NavBackStackEntry,
	) {
		PersonInfoScreen(
			navController,
		)
	}
}
