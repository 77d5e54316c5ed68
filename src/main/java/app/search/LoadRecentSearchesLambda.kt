/*
 * Starts the recent-search load in the store's viewModelScope and returns its Job right away. The
 * coroutine lasts as long as the tracking flow, so the caller can cancel it through that Job.
 */
package app.search

import app.di.AppDependencies
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LoadRecentSearchesLambda(
    private val store: RecentSearchStore,
    private val onResult: (RecentSearchState) -> Unit,
    private val initialState: RecentSearchState
) {
    operator fun invoke(connector: AppDependencies): Job {
        // Launch a coroutine to fetch recent searches
        return store.viewModelScope.launch {
            LoadRecentSearchesFlowLambda(connector, onResult, initialState)()
        }
    }
}
