/*
 * Passes the entry's "data" argument to StructureScreen along with the navigation callback.
 */
package app.navgraph

import app.ui.compose.StructureScreen
import androidx.compose.runtime.Composable
import ui.ColumnScope as NavigationEvent
import androidx.navigation.NavBackStackEntry
import androidx.compose.ui.Modifier

class DataStructureEntry(
	val onNavigate: (NavigationEvent) -> Unit,
) {
	/**
	 * Shows the generic structure named by the "data" argument.
	 */
	@Composable
	operator fun invoke(
		backStackEntry: NavBackStackEntry,
	) {
		// There is no default here, so a missing "data" reaches StructureScreen as null rather
		// than as an empty string.
		val string = backStackEntry.arguments?.getString("data")
		StructureScreen(
			Modifier,
			string,
			onNavigate,
		)
	}
}
