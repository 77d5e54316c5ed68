package app.navgraph

import app.download.VersionUpdate
import app.splash.SplashScreen
import app.download2.MainViewModel
import com.evtetra.mca.MainApplication
import composition.Composer
import ui.ColumnScope
import navhost.NavBackStackEntry
import navhost.NavHostController

class MainScreenEntry(
	val navController: NavHostController,
	val onNavigate: (ColumnScope) -> Unit,
	val viewModel: VersionUpdate,
	val onToggle: (Boolean) -> Unit,
	val application: MainApplication,
	val state: MainViewModel,
	val flags: Int
) : (NavBackStackEntry, Composer, Int) -> Unit {
	/**
	 * Uses only the values captured at construction and never reads the back stack entry. Bits 4–6
	 * of flags pass through and bits 19–21 land in bits 10–12, so flags 0x380000 adds 0x1c00.
	 */
	override fun invoke(
		backStackEntry: NavBackStackEntry,
		composer: Composer,
		changed: Int
	) {
		// Change flags for the screen, partly taken over from the enclosing call.
		SplashScreen(
			navController,
			onNavigate,
			viewModel,
			onToggle,
			application,
			state,
			composer,
			0x48208 or (flags and 0x70) or (flags shr 9 and 0x1c00),
			0
		)
	}
}
