/*
 * Builds a PersonalInfoViewModel with the given error callback for a ViewModelProvider.
 */
package personinfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class PersonalInfoViewModelFactory(
    private val onNetworkError: (PersonalInfoViewModel) -> Unit
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so callers must request PersonalInfoViewModel itself.
        return PersonalInfoViewModel(onNetworkError = onNetworkError) as T
    }
}
