/*
 * Shows SearchScreen with two fixed string keys, plus the sheet state, callback and view model
 * given at construction.
 */
package app.navgraph

import app.download2.MainViewModel
import androidx.compose.runtime.Composable
import ui.ColumnScope as NavigationEvent
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.material.ModalBottomSheetState as ScaffoldHost
import search2.SearchScreen

class WrapperScreenEntry(
	val navController: NavHostController,
	val scope: ScaffoldHost,
	val onNavigate: (NavigationEvent) -> Unit,
	val state: MainViewModel,
) {
	/**
	 * Shows the search screen; the back stack entry is not read.
	 */
	@Composable
	operator fun invoke(
		backStackEntry: NavBackStackEntry,
	) {
		// Neither string comes from the route; both are literals passed by position, so swapping
		// them changes what SearchScreen receives.
		SearchScreen(
			navController,
			"fragments_search-quick-results",
			"fragments_search",
			scope,
			onNavigate,
			state,
		)
	}
}
