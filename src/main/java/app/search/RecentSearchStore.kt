/*
 * Routes recent-search intents from the base store to the load and clear operations. Each
 * operation starts through runOnDispatcher with Dispatchers.IO and gets the dependency object
 * passed to its block. Only loading reports new states through stateCollector, and no effect is
 * ever sent.
 */
package app.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import presentation.BaseStore
import app.game.runOnDispatcher

class RecentSearchStore(

    val viewModelScope: CoroutineScope,
) : BaseStore<RecentSearchState, RecentSearchIntent, Any>(
    viewModelScope,
    RecentSearchState()
) {
    override suspend fun handleIntent(
        state: RecentSearchState,
        intent: RecentSearchIntent,
        stateCollector: (RecentSearchState) -> Unit,
        effectCollector: (Any) -> Unit
    ) {
        when (intent) {
            RecentSearchIntent.LoadRecentSearches -> {
                // The load runs in its own coroutine in viewModelScope, so this block returns the
                // Job without waiting for the flow.
                runOnDispatcher(Dispatchers.IO) { it ->
                    LoadRecentSearchesLambda(this@RecentSearchStore, { stateCollector(it) }, state)(it)
                }
            }

            RecentSearchIntent.ClearRecentSearches -> {
                // Unlike the load, clearing suspends inside this block until the clear flow
                // completes or fails.
                runOnDispatcher(Dispatchers.IO) { it ->
                    ClearRecentSearchesLambda(it)
                }
            }
        }
    }
}
