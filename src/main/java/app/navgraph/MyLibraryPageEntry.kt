/*
 * Renders LibraryScreen from the shared myLibraryPage structure id plus the route's optional
 * "data" argument; its body matches MyLibraryDataEntry's.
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

class MyLibraryPageEntry(
	val navController: NavHostController,
	val navHostState: ConfigNavHostState,
	val onNavigate: (NavigationEvent) -> Unit,
) {
	/**
	 * Shows the library page; without a "data" segment the first tab is selected.
	 */
	@Composable
	operator fun invoke(
		backStackEntry: NavBackStackEntry,
	) {
		// Any null along screens.myLibraryPage, its arguments or fetchStructureId yields the
		// my_library_page string resource.
		val structureId = navHostState.screens.myLibraryPage?.arguments?.fetchStructureId()
			?: stringResource(R.string.my_library_page)
		LibraryScreen(
			navController,
			structureId,
			backStackEntry.arguments?.getString("data"),
			onNavigate,
		)
	}
}
