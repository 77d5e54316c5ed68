/*
 * Builds a FavoritesViewModel from the stored structure and callback for any requested modelClass.
 * The cast relies on callers requesting FavoritesViewModel.
 */
package app.ui.retry

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FavouritesViewModelFactory(
    private val structure: String,
    private val onNetworkError: (FavoritesViewModel) -> Unit
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return FavoritesViewModel(structure, onNetworkError) as T
    }
}
