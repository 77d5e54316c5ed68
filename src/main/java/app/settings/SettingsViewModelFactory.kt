/*
 * Builds a SettingsViewModel from the saved structure string and error callback, whatever class is
 * requested, so the unchecked cast holds only when callers ask for SettingsViewModel.
 */
package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SettingsViewModelFactory(
    structure: String,
    onNetworkError: (SettingsViewModel) -> Unit
) : ViewModelProvider.NewInstanceFactory() {

    private val structure = structure
    private val onNetworkError = onNetworkError

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SettingsViewModel(structure, onNetworkError) as T
    }
}
