package app.navgraph

import composition.Composer
import on.HelpScreen
import navhost.NavBackStackEntry
import navhost.NavHostController

class StructurePageEntry(
	val navController: NavHostController,
) : (NavBackStackEntry, Composer, Int) -> Unit {
	override fun invoke(
		backStackEntry: NavBackStackEntry,
		composer: Composer,
		changed: Int,
	) {
		// A missing structure argument reaches the help screen as an empty string.
		val string = backStackEntry.arguments?.getString("structure") ?: ""
		HelpScreen(
			navController,
			string,
			composer,
			8
		)
	}
}
