package app.navgraph

import app.game.ResultHelper
import app.ui.retry.FavouriteScreen
import composition.Composer
import es.vodafone.games.R
import ui.ColumnScope
import navhost.NavBackStackEntry
import navhost.NavHostController
import unnamed.ConfigNavHostState
import unnamed.fetchStructureId

class FavouritesTabEntry(
	val navController: NavHostController,
	val navHostState: ConfigNavHostState,
	val onNavigate: (ColumnScope) -> Unit,
	val flags: Int,
) : (NavBackStackEntry, Composer, Int) -> Unit {
	/**
	 * Bits 4–6 of flags move to bits 7–9, so flags 0x70 gives 0x388.
	 */
	override fun invoke(
		backStackEntry: NavBackStackEntry,
		composer: Composer,
		changed: Int,
	) {
		// Uses the favourites_bottom_nav_tab string when the favourite screen has no arguments or
		// no structure id.
		val structureId = navHostState.screens.favorite.arguments?.fetchStructureId()
			?: ResultHelper.stringResource(R.string.favourites_bottom_nav_tab, composer)
		// Change flags for the screen, partly taken over from the enclosing call.
		FavouriteScreen(
			navController,
			structureId,
			onNavigate,
			composer,
			(flags shl 3 and 0x380) or 8,
			0
		)
	}
}
