/*
 * Creates a GenericViewModel from the given structure params and error callback.
 */
package generic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GenericViewModelFactory(
    private val params: Map<String, Any?>,
    private val onError: (GenericViewModel) -> Unit,
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Ignores modelClass, so every requested type gets a GenericViewModel.
        return GenericViewModel(params, onError) as T
    }
}
