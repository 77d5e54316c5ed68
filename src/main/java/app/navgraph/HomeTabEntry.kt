package app.navgraph

import androidx.compose.ui.platform.HomeScreenContent
import app.game.ResultHelper
import composition.Composer
import es.vodafone.games.R
import ui.ColumnScope
import navhost.NavBackStackEntry
import navhost.NavHostController
import scaffold.ScaffoldHost
import unnamed.HomeScreen
import unnamed.fetchStructureId

class HomeTabEntry(
	val navController: NavHostController,
	val screen: HomeScreen,
	val scope: ScaffoldHost,
	val onNavigate: (ColumnScope) -> Unit,
	val flags: Int,
) : (NavBackStackEntry, Composer, Int) -> Unit {
	/**
	 * Bits 7–9 of flags stay in place and bits 4–6 move to 10–12, so flags 0x3f0 gives 0x1f88.
	 */
	override fun invoke(
		backStackEntry: NavBackStackEntry,
		composer: Composer,
		changed: Int,
	) {
		// Uses the home_bottom_nav_tab string when the screen has no arguments or no structure id.
		val structureId = screen.arguments?.fetchStructureId()
			?: ResultHelper.stringResource(R.string.home_bottom_nav_tab, composer)
		// Change flags for the screen, partly taken over from the enclosing call.
		HomeScreenContent(
			(flags and 0x380) or 8 or (flags shl 6 and 0x1c00),
			0,
			scope,
			composer,
			navController,
			structureId,
			onNavigate
		)
	}
}
