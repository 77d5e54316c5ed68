/*
 * Shows MyAccountScreen for the entry's "structure" argument, together with an article fixed at
 * construction.
 */
package app.navgraph

import app.myaccount.ui.MyAccountScreen
import app.domain.ArticleDto as Article
import androidx.compose.runtime.Composable
import ui.ColumnScope as NavigationEvent
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class TabsStructureEntry(
	val navController: NavHostController,
	val article: Article,
	val onNavigate: (NavigationEvent) -> Unit,
) {
	/**
	 * Shows my account for the "structure" segment, with the app config.
	 */
	@Composable
	operator fun invoke(
		backStackEntry: NavBackStackEntry,
	) {
		// Falls back to an empty string when missing, so MyAccountScreen never receives null here.
		val string = backStackEntry.arguments?.getString("structure") ?: ""
		MyAccountScreen(
			navController,
			string,
			article,
			onNavigate,
		)
	}
}
