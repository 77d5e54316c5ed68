/*
 * Builds the recent-search tracking flow on the connector's token store and turns each emitted
 * list into a new state for onResult. A failure is logged and ends collection without being
 * rethrown.
 */
package app.search

import app.di.AppDependencies
import app.di2.AppGraph
import kotlinx.coroutines.flow.catch
import recentsearch.DefaultTrackRecentSearchItems

class LoadRecentSearchesFlowLambda(
    private val connector: AppDependencies,
    private val onResult: (RecentSearchState) -> Unit,
    private val initialState: RecentSearchState
) {
    suspend operator fun invoke() {
        // Each emission, null included, is copied onto the same initialState, so earlier lists are
        // replaced rather than merged.
        DefaultTrackRecentSearchItems(AppGraph.getTokenStore(connector))
            .invoke()
            .catch { LoadRecentSearchesErrorHandler.handle(it) }
            .collect(
                LoadRecentSearchesCollector(onResult, initialState)
            )
    }
}
