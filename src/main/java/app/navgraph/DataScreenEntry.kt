package app.navgraph

import app.download2.MainViewModel
import composition.Composer
import navhost.NavBackStackEntry
import navhost.NavHostController

class DataScreenEntry(
	val state: MainViewModel,
	val navController: NavHostController,
) : (NavBackStackEntry, Composer, Int) -> Unit {
	override fun invoke(
		backStackEntry: NavBackStackEntry,
		composer: Composer,
		changed: Int,
	) {
		// With no arguments or no "data" entry, null goes on to the fetch, with no default.
		val serializable = backStackEntry.arguments?.getSerializable("data")
		FetchFavoritesContinuation.fetch(
			serializable,
			state,
			navController,
			composer,
			584
		)
	}
}
