/*
 * Shows ProfileScreen with a structure id from the shared profilePage state, plus the bottom sheet
 * state and navigation callback given at construction.
 */
package app.navgraph

import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import es.vodafone.games.R
import ui.ColumnScope as NavigationEvent
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import profile.ProfileScreen
import androidx.compose.material.ModalBottomSheetState as ScaffoldHost
import unnamed.ConfigNavHostState
import unnamed.fetchStructureId

class ProfileScreenEntry(
	val navController: NavHostController,
	val scope: ScaffoldHost,
	val navHostState: ConfigNavHostState,
	val onNavigate: (NavigationEvent) -> Unit,
) {
	/**
	 * Shows the profile page; the back stack entry is not read.
	 */
	@Composable
	operator fun invoke(
		backStackEntry: NavBackStackEntry,
	) {
		// A null profile state, null arguments or a null fetched id fall back to the
		// profile_screen string resource.
		val structureId = navHostState.screens.profilePage?.arguments?.fetchStructureId()
			?: stringResource(R.string.profile_screen)
		// The sheet state goes first, ahead of the controller, to match ProfileScreen's positional
		// order.
		ProfileScreen(
			scope,
			navController,
			structureId,
			onNavigate
		)
	}
}
