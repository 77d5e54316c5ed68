/*
 * Shows LibraryScreen with a structure id from the shared myLibraryTab state and the route's
 * "data" argument as the selected tab.
 */
package app.navgraph

import androidx.compose.ui.res.stringResource
import app.library.ui.LibraryScreen
import androidx.compose.runtime.Composable
import es.vodafone.games.R
import ui.ColumnScope as NavigationEvent
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import unnamed.ConfigNavHostState
import unnamed.fetchStructureId

class MyLibraryBottomTabEntry(
	val navController: NavHostController,
	val navHostState: ConfigNavHostState,
	val onNavigate: (NavigationEvent) -> Unit,
) {
	/**
	 * Shows the library tab with the tab named by the "data" segment.
	 */
	@Composable
	operator fun invoke(
		backStackEntry: NavBackStackEntry,
	) {
		// Null tab state, null arguments or a null fetched id fall back to the bottom-nav library
		// tab string resource.
		val structureId = navHostState.screens.myLibraryTab?.arguments?.fetchStructureId()
			?: stringResource(R.string.my_library_bottom_nav_tab)
		LibraryScreen(
			navController,
			structureId,
			backStackEntry.arguments?.getString("data"),
			onNavigate,
		)

	}
}
