/*
 * Backs the results screen with a SearchResultsStore running on viewModelScope, which the base
 * class reaches through store. On creation the model starts collecting effects, so network errors
 * reach the callback for as long as the scope is alive.
 */
package app.searchResults

import androidx.lifecycle.viewModelScope
import app.download2.BaseStoreViewModel
import search3.SearchAction
import searchstore.SearchEffect
import search3.SearchResultsState
import search3.SearchResultsStore
import kotlinx.coroutines.launch
import presentation.BaseStore

class SearchResultsViewModel(
    structure: String,
    onNetworkError: (SearchResultsViewModel) -> Unit
) : BaseStoreViewModel<SearchResultsState, SearchAction, SearchEffect>() {
    private val resultsStore = SearchResultsStore(viewModelScope, structure)
    init {
        viewModelScope.launch {
            effects.collect(ErrorCollector(onNetworkError, this@SearchResultsViewModel))
        }
    }

    /**
     * Returns the same store instance on every access.
     */
    override val store: BaseStore<SearchResultsState, SearchAction, SearchEffect> get() {
        return resultsStore
    }
}
