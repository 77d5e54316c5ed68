package app.navgraph

import app.ui.about.StaticContentScreen
import composition.Composer
import navhost.NavBackStackEntry
import navhost.NavHostController

class EditStructureEntry(
	val navController: NavHostController,
) : (NavBackStackEntry, Composer, Int) -> Unit {
	override fun invoke(
		backStackEntry: NavBackStackEntry,
		composer: Composer,
		changed: Int,
	) {
		// A missing structure argument becomes an empty string before the static content screen
		// sees it.
		val string = backStackEntry.arguments?.getString("structure") ?: ""
		StaticContentScreen(
			navController,
			string,
			composer,
			8
		)
	}
}
