package app.navgraph

import app.download2.MainViewModel
import composition.Composer
import ui.ColumnScope
import navhost.NavBackStackEntry
import navhost.NavHostController
import scaffold.ScaffoldHost
import search2.SearchScreen

class WrapperScreenEntry(
	val navController: NavHostController,
	val scope: ScaffoldHost,
	val onNavigate: (ColumnScope) -> Unit,
	val state: MainViewModel,
	val flags: Int,
) : (NavBackStackEntry, Composer, Int) -> Unit {
	/**
	 * Bits 7–9 of flags move to bits 10–12 and bits 4–6 to 13–15, over 0x40008; flags 0x80 adds
	 * 0x400.
	 */
	override fun invoke(
		backStackEntry: NavBackStackEntry,
		composer: Composer,
		changed: Int,
	) {
		// Change flags for the screen, partly taken over from the enclosing call.
		SearchScreen(
			navController,
			null,
			null,
			scope,
			onNavigate,
			state,
			composer,
			0x40008 or (flags shl 3 and 0x1c00) or (flags shl 9 and 0xe000),
			6
		)
	}
}
