/*
 * Builds a HelpViewModel from the structure and error callback for any requested class, casting
 * the result unchecked.
 */
package on

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class HelpViewModelFactory(
    private val structure: String,
    private val onNetworkError: (HelpViewModel) -> Unit
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        HelpViewModel(structure, onNetworkError) as T
}
