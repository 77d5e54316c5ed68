package app.navgraph

import app.myaccount.ui.MyAccountScreen
import article.Article
import composition.Composer
import ui.ColumnScope
import navhost.NavBackStackEntry
import navhost.NavHostController

class TabsStructureEntry(
	val navController: NavHostController,
	val article: Article,
	val onNavigate: (ColumnScope) -> Unit,
	val flags: Int,
) : (NavBackStackEntry, Composer, Int) -> Unit {
	/**
	 * Bits 4–6 of flags move to bits 10–12 on top of 0x208, so flags 0x10 gives 0x608.
	 */
	override fun invoke(
		backStackEntry: NavBackStackEntry,
		composer: Composer,
		changed: Int,
	) {
		// A missing structure argument becomes an empty string.
		val string = backStackEntry.arguments?.getString("structure") ?: ""
		// Change flags for the screen, partly taken over from the enclosing call.
		MyAccountScreen(
			navController,
			string,
			article,
			onNavigate,
			composer,
			(flags shl 6 and 0x1c00) or 0x208,
			0,
		)
	}
}
