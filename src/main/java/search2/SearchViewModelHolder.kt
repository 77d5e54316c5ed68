/*
 * Supplies the store for this view model: a SearchStore bound to viewModelScope, so coroutines it
 * launches there are cancelled when the view model is cleared.
 */
package search2

import app.download2.BaseStoreViewModel
import androidx.lifecycle.viewModelScope
import presentation.BaseStore
import presentation.search.SearchIntent
import presentation.search.SearchNavigation
import presentation.search.SearchState
import presentation.search.SearchStore

class SearchViewModelHolder : BaseStoreViewModel<SearchState, SearchIntent, SearchNavigation>() {
    private val viewModel = SearchStore(
        coroutineScope = viewModelScope
    )

    /**
     * The getter returns the single instance created at construction, so every read sees the same
     * store.
     */
    override val store: BaseStore<SearchState, SearchIntent, SearchNavigation> get() = viewModel
}
