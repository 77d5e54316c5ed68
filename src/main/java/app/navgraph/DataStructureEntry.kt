package app.navgraph

import app.ui.compose.StructureScreen
import composition.Composer
import ui.ColumnScope
import navhost.NavBackStackEntry

class DataStructureEntry(
	val flags: Int,
	val onNavigate: (ColumnScope) -> Unit,
) : (NavBackStackEntry, Composer, Int) -> Unit {
	/**
	 * Bits 4–6 of flags move to bits 7–9, so flags 0x10 gives 0x80.
	 */
	override fun invoke(
		backStackEntry: NavBackStackEntry,
		composer: Composer,
		changed: Int,
	) {
		// A missing "data" argument is passed on as null, not as an empty string.
		val string = backStackEntry.arguments?.getString("data")
		// Change flags for the screen, partly taken over from the enclosing call.
		StructureScreen(
			null,
			string,
			onNavigate,
			composer,
			flags shl 3 and 0x380,
			1
		)
	}
}
