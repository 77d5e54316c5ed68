/*
 * Factory that passes structure and the error callback into StaticContentViewModel, which has no
 * no-argument constructor.
 */
package app.ui.about

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class StaticContentViewModelFactory(
    private val structure: String,
    private val onNetworkError: (StaticContentViewModel) -> Unit
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A StaticContentViewModel is returned whatever modelClass asks for; the cast is unchecked
        // because of type erasure.
        @Suppress("UNCHECKED_CAST")
        return StaticContentViewModel(structure, onNetworkError) as T
    }
}
