/*
 * Builds a SearchResultsViewModel with the given URL and error callback, and casts it to whatever
 * type is requested, ignoring modelClass.
 */
package app.searchResults

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SearchResultsViewModelFactory(
    private val structureUrl: String,
    private val onNetworkError: (SearchResultsViewModel) -> Unit
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SearchResultsViewModel(structureUrl, onNetworkError) as T
    }
}
