/*
 * Hands ViewModelProvider a new ProfileViewModel carrying the given network-error callback,
 * whatever modelClass is requested.
 */
package profile.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProfileViewModelFactory(
    private val onNetworkError: (ProfileViewModel) -> Unit
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ProfileViewModel(onNetworkError) as T
    }
}
