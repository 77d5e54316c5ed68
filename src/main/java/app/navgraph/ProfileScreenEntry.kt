package app.navgraph

import app.game.ResultHelper
import composition.Composer
import es.vodafone.games.R
import ui.ColumnScope
import navhost.NavBackStackEntry
import navhost.NavHostController
import profile.ProfileScreen
import scaffold.ScaffoldHost
import unnamed.ConfigNavHostState
import unnamed.fetchStructureId

class ProfileScreenEntry(
	val navController: NavHostController,
	val scope: ScaffoldHost,
	val navHostState: ConfigNavHostState,
	val onNavigate: (ColumnScope) -> Unit,
	val flags: Int,
) : (NavBackStackEntry, Composer, Int) -> Unit {
	/**
	 * Bits 7–9 of flags move to bits 4–6 and bits 4–6 move to 10–12, so flags 0x70 gives 0x1c08.
	 */
	override fun invoke(
		backStackEntry: NavBackStackEntry,
		composer: Composer,
		changed: Int,
	) {
		// Uses the profile_screen string when the profile page has no arguments or no structure id
		// in them.
		val structureId = navHostState.screens.profilePage.arguments?.fetchStructureId()
			?: ResultHelper.stringResource(R.string.profile_screen, composer)
		// Change flags for the screen, partly taken over from the enclosing call.
		ProfileScreen(
			(flags shr 3 and 0x70) or 8 or (flags shl 6 and 0x1c00),
			0,
			scope,
			composer,
			navController,
			structureId,
			onNavigate
		)
	}
}
