/*
 * Forwards the serializable "data" argument, with the view model and controller, to
 * restoreSavedState.
 */
package app.navgraph

import app.download2.MainViewModel
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class DataScreenEntry(
	val state: MainViewModel,
	val navController: NavHostController,
) {
	@Composable
	operator fun invoke(
		backStackEntry: NavBackStackEntry,
	) {
		// Null when the arguments or the "data" key are absent, and passed on without a cast.
		val serializable = backStackEntry.arguments?.getSerializable("data")
		restoreSavedState(
			serializable,
			state,
			navController,
		)
	}
}
