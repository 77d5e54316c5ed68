/*
 * Builds a LibraryViewModel from the given structure and error callback.
 */
package app.library.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory for creating [LibraryViewModel] instances.
 */
class LibraryViewModelFactory(
    private val structure: String,
    private val onNetworkError: (LibraryViewModel) -> Unit
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Always returns a LibraryViewModel, whatever modelClass is passed, cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return LibraryViewModel(structure, onNetworkError) as T
    }
}
