package app.navgraph

import app.settings.SettingsScreen
import com.evtetra.mca.MainApplication
import composition.Composer
import navhost.NavBackStackEntry
import navhost.NavHostController

class StructureWithAppEntry(
	val navController: NavHostController,
	val application: MainApplication,
) : (NavBackStackEntry, Composer, Int) -> Unit {
	/**
	 * Passes the constant 520 and nothing from an enclosing call.
	 */
	override fun invoke(
		backStackEntry: NavBackStackEntry,
		composer: Composer,
		changed: Int,
	) {
		// A missing structure argument becomes an empty string.
		val string = backStackEntry.arguments?.getString("structure") ?: ""
		SettingsScreen(
			navController,
			string,
			application,
			composer,
			520
		)
	}
}
