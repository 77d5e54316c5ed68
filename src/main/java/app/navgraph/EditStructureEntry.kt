package app.navgraph

import app.ui.about.StaticContentScreen
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class EditStructureEntry(
	val navController: NavHostController,
) {
	/**
	 * Shows the static content page named by the "structure" segment.
	 */
	@Composable
	operator fun invoke(
		backStackEntry: NavBackStackEntry,
	) {
		// A missing structure argument becomes an empty string before the static content screen
		// sees it.
		val string = backStackEntry.arguments?.getString("structure") ?: ""
		StaticContentScreen(
			navController,
			string,
		)
	}
}
