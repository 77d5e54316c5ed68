/*
 * Shows FavouriteScreen with a structure id taken from the shared nav host state rather than from
 * the route.
 */
package app.navgraph

import androidx.compose.ui.res.stringResource
import app.ui.retry.FavouriteScreen
import androidx.compose.runtime.Composable
import es.vodafone.games.R
import ui.ColumnScope as NavigationEvent
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import unnamed.ConfigNavHostState
import unnamed.fetchStructureId

class FavouritesTabEntry(
	val navController: NavHostController,
	val navHostState: ConfigNavHostState,
	val onNavigate: (NavigationEvent) -> Unit,
) {
	/**
	 * Shows the favourites tab; the back stack entry is not read.
	 */
	@Composable
	operator fun invoke(
		backStackEntry: NavBackStackEntry,
	) {
		// A null favorite screen, null arguments or a null fetched id all fall back to the
		// favourites tab string resource.
		val structureId = navHostState.screens.favorite?.arguments?.fetchStructureId()
			?: stringResource(R.string.favourites_bottom_nav_tab)
		FavouriteScreen(
			navController,
			structureId,
			onNavigate,
		)
	}
}
