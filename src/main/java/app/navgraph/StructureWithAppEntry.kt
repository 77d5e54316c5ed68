package app.navgraph

import app.settings.SettingsScreen
import com.evtetra.mca.MainApplication
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class StructureWithAppEntry(
	val navController: NavHostController,
	val application: MainApplication,
) {
	/**
	 * Shows the settings page named by the "structure" segment, with the application.
	 */
	@Composable
	operator fun invoke(
		backStackEntry: NavBackStackEntry,
	) {
		// A missing structure argument becomes an empty string.
		val string = backStackEntry.arguments?.getString("structure") ?: ""
		SettingsScreen(
			navController,
			string,
			application,
		)
	}
}
