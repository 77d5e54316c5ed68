/*
 * Shows LibraryScreen using the shared myLibraryPage structure id and the route's "data" argument.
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

class MyLibraryDataEntry(
	val navController: NavHostController,
	val navHostState: ConfigNavHostState,
	val onNavigate: (NavigationEvent) -> Unit,
) {
	/**
	 * Shows the library page with the tab named by the "data" segment.
	 */
	@Composable
	operator fun invoke(
		backStackEntry: NavBackStackEntry,
	) {
		// Falls back to the my_library_page string resource when the page state, its arguments or
		// the fetched id is null.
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
