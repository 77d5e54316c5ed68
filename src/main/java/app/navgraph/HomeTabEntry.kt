/*
 * Shows HomeScreenContent for the HomeScreen given at construction, so every back stack entry
 * rendered by one instance gets the same structure id.
 */
package app.navgraph

import home.HomeScreenContent
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import es.vodafone.games.R
import ui.ColumnScope as NavigationEvent
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.material.ModalBottomSheetState as ScaffoldHost
import unnamed.HomeScreen
import unnamed.fetchStructureId

class HomeTabEntry(
	val navController: NavHostController,
	val screen: HomeScreen,
	val scope: ScaffoldHost,
	val onNavigate: (NavigationEvent) -> Unit,
) {
	/**
	 * Shows this home screen's structure; the back stack entry is not read.
	 */
	@Composable
	operator fun invoke(
		backStackEntry: NavBackStackEntry,
	) {
		// Null arguments or a null fetched id fall back to the home tab string resource, and
		// stringResource runs only in that case.
		val structureId = screen.arguments?.fetchStructureId()
			?: stringResource(R.string.home_bottom_nav_tab)
		HomeScreenContent(
			scope,
			navController,
			structureId,
			onNavigate
		)
	}
}
