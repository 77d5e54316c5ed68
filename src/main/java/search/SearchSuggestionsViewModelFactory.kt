/*
 * Factory that builds a SearchSuggestionsViewModel from the structure, query and error callback
 * held by this factory.
 */
package search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SearchSuggestionsViewModelFactory(
    private val structure: String,
    private val query: String,
    private val onErrorNavigate: (search.SearchSuggestionsViewModel) -> Unit
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A SearchSuggestionsViewModel is returned whatever modelClass is requested.
        @Suppress("UNCHECKED_CAST")
        return search.SearchSuggestionsViewModel(structure, query, onErrorNavigate) as T
    }
}
