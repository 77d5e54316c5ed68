package app.navgraph

import app.game.ResultHelper
import app.library.ui.LibraryScreen
import composition.Composer
import es.vodafone.games.R
import ui.ColumnScope
import navhost.NavBackStackEntry
import navhost.NavHostController
import unnamed.ConfigNavHostState
import unnamed.fetchStructureId

class MyLibraryTabEntry(
	val navController: NavHostController,
	val navHostState: ConfigNavHostState,
	val onNavigate: (ColumnScope) -> Unit,
	val flags: Int,
) : (NavBackStackEntry, Composer, Int) -> Unit {
	/**
	 * Bits 4–6 of flags move to bits 10–12, so flags 0x20 gives 0x808.
	 */
	override fun invoke(
		backStackEntry: NavBackStackEntry,
		composer: Composer,
		changed: Int,
	) {
		// Reads the library tab's arguments but falls back to the my_library_page string; "data"
		// may be null.
		val structureId = navHostState.screens.myLibraryTab.arguments?.fetchStructureId()
			?: ResultHelper.stringResource(R.string.my_library_page, composer)
		// Change flags for the screen, partly taken over from the enclosing call.
		LibraryScreen(
			navController,
			structureId,
			backStackEntry.arguments?.getString("data"),
			onNavigate,
			composer,
			(flags shl 6 and 0x1c00) or 8,
			0
		)
	}
}
