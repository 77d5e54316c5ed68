/*
 * Renders HelpScreen for the entry's "structure" argument.
 */
package app.navgraph

import androidx.compose.runtime.Composable
import on.HelpScreen
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class StructurePageEntry(
	val navController: NavHostController,
) {
	@Composable
	operator fun invoke(
		backStackEntry: NavBackStackEntry,
	) {
		// Missing arguments or a missing key both give an empty string, never null.
		val string = backStackEntry.arguments?.getString("structure") ?: ""
		HelpScreen(
			navController,
			string,
		)
	}
}
