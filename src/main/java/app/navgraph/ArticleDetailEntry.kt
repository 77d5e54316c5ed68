package app.navgraph

import composition.Composer
import ui.ColumnScope
import gamedetails.GameDetailsScreen
import navhost.NavBackStackEntry
import navhost.NavHostController

class ArticleDetailEntry(
	val navController: NavHostController,
	val onNavigate: (ColumnScope) -> Unit,
	val flags: Int,
) : (NavBackStackEntry, Composer, Int) -> Unit {
	override fun invoke(
		backStackEntry: NavBackStackEntry,
		composer: Composer,
		changed: Int,
	) {
		val id = backStackEntry.arguments?.getString("id")
		// A missing id becomes 0; a non-numeric id makes toLong throw NumberFormatException.
		val transitionName = id?.toLong() ?: 0L
		// Only "true" in any letter case gives true; absent or other text gives false.
		val boolean = backStackEntry.arguments?.getString("showNewsLetter")?.toBoolean() ?: false
		// A missing structure argument is passed on as an empty string.
		val string = backStackEntry.arguments?.getString("structure") ?: ""
		// Change flags for the screen, partly taken over from the enclosing call.
		GameDetailsScreen(
			navController,
			transitionName,
			boolean,
			onNavigate,
			string,
			composer,
			(flags shl 6 and 0x1c00) or 8,
			0,
		)
	}
}
