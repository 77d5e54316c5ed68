package app.search

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonObject as Article

internal class LoadRecentSearchesCollector(
    private val onResult: (RecentSearchState) -> Unit,
    private val initialState: RecentSearchState
) : FlowCollector<List<Article>?> {
    /**
     * Each emission copies the initial snapshot, not the latest state, and replaces the recent
     * list, null included.
     */
    override suspend fun emit(value: List<Article>?) {
        val articles = value
        // Update the state with the fetched articles
        val newState = initialState.copy(
            recentSearchItems = articles?.let { articles }
        )
        // Call the callback to update the state in the store
        onResult(newState)
    }
}
