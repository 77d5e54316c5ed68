/*
 * Reacts only to NetworkError effects by calling the callback with the held view model; every
 * other effect is ignored.
 */
package app.searchResults

import searchstore.SearchEffect
import kotlinx.coroutines.flow.FlowCollector

class ErrorCollector(
    private val onNetworkError: (SearchResultsViewModel) -> Unit,
    private val viewModel: SearchResultsViewModel
) : FlowCollector<SearchEffect> {
    override suspend fun emit(effect: SearchEffect) {
        if (effect is SearchEffect.NetworkError) {
            onNetworkError(viewModel)
        }
    }
}
