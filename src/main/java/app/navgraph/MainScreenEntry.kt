/*
 * Renders SplashScreen from values held since construction: the controller, the navigation and
 * toggle callbacks, the update object, the application and the view model.
 */
package app.navgraph

import app.download.VersionUpdate
import app.splash.SplashScreen
import app.download2.MainViewModel
import com.evtetra.mca.MainApplication
import androidx.compose.runtime.Composable
import ui.ColumnScope as NavigationEvent
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class MainScreenEntry(
	val navController: NavHostController,
	val onNavigate: (NavigationEvent) -> Unit,
	val viewModel: VersionUpdate?,
	val onToggle: (Boolean) -> Unit,
	val application: MainApplication,
	val state: MainViewModel,
) {
	/**
	 * Uses only the values captured at construction and never reads the back stack entry.
	 */
	@Composable
	operator fun invoke(
		backStackEntry: NavBackStackEntry,
	) {
		// The argument order must match SplashScreen's positional parameters; viewModel may be
		// null and is passed through unchanged.
		SplashScreen(
			navController,
			onNavigate,
			viewModel,
			onToggle,
			application,
			state,
		)
	}
}
