package app.navgraph

import composition.Composer
import navhost.NavBackStackEntry
import navhost.NavHostController
import personinfo.PersonInfoScreen

class NavigationHostEntry(
	val navController: NavHostController,
) : (NavBackStackEntry, Composer, Int) -> Unit {
	/**
	 * Ignores the back stack entry; the person info screen gets only the controller.
	 */
	override fun invoke(
		backStackEntry: NavBackStackEntry,
		composer: Composer,
		changed: Int,
	) {
		PersonInfoScreen(
			navController,
			composer,
			8
		)
	}
}
