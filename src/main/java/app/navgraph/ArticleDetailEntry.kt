/*
 * Converts the entry's three string arguments into GameDetailsScreen's parameters, with fixed
 * fallbacks when one is missing.
 */
package app.navgraph

import androidx.compose.runtime.Composable
import ui.ColumnScope as NavigationEvent
import gamedetails.GameDetailsScreen
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class ArticleDetailEntry(
	val navController: NavHostController,
	val onNavigate: (NavigationEvent) -> Unit,
) {
	/**
	 * Shows the game details for the "id", "structure" and "showNewsLetter" route segments.
	 */
	@Composable
	operator fun invoke(
		backStackEntry: NavBackStackEntry,
	) {
		val id = backStackEntry.arguments?.getString("id")
		// A missing id gives 0L, while a non-numeric id such as "abc" makes toLong throw.
		val transitionName = id?.toLong() ?: 0L
		// Only "true" in any case gives true; "yes" or a missing value gives false.
		val boolean = backStackEntry.arguments?.getString("showNewsLetter")?.toBoolean() ?: false
		val string = backStackEntry.arguments?.getString("structure") ?: ""
		GameDetailsScreen(
			navController,
			transitionName,
			boolean,
			onNavigate,
			string,
		)
	}
}
