/*
 * Builds a HomeViewModel from the stored structure and callback for every request, ignoring
 * modelClass, so it suits only HomeViewModel lookups.
 */
package home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HomeViewModelFactory(
    private val structure: String,
    private val onNetworkError: (HomeViewModel) -> Unit,
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return HomeViewModel(structure, onNetworkError) as T
    }
}
