/*
 * View model that holds a SearchStore running in its own scope and forwards NetworkError effects
 * to the onNetworkError callback, passing itself so the caller can build a retry action.
 */
package search

import androidx.lifecycle.viewModelScope
import app.download2.BaseStoreViewModel
import kotlinx.coroutines.launch
import search.model.SearchEffect
import search.model.SearchIntent
import search.model.SearchState
import search.model.SearchStore

class SearchSuggestionsViewModel(
    structure: String,
    query: String,
    onNetworkError: (search.SearchSuggestionsViewModel) -> Unit
) : BaseStoreViewModel<SearchState, SearchIntent, SearchEffect>() {

    /**
     * The store is bound to viewModelScope, so its work is cancelled when the view model is
     * cleared.
     */
    override val store = SearchStore(viewModelScope)

    init {
        // Runs for the whole lifetime of the view model; effects other than NetworkError are
        // ignored here.
        viewModelScope.launch {
            effects.collect { effect ->
                if (effect is SearchEffect.NetworkError) {
                    onNetworkError(this@SearchSuggestionsViewModel)
                }
            }
        }
    }
}
