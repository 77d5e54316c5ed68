/*
 * Backs the profile screen with a ProfileStore tied to viewModelScope, which the base class
 * reaches through store. On creation it starts collecting effects, and each ShowRetryError effect
 * calls onNetworkError with this view model. The collection runs until viewModelScope is
 * cancelled.
 */
package profile.ui

import androidx.lifecycle.viewModelScope
import app.download2.BaseStoreViewModel
import kotlinx.coroutines.launch
import presentation.BaseStore
import profile.ProfileAction
import profile.ProfileEffect
import profile.ProfileState
import profile.ProfileStore

class ProfileViewModel(
    private val onNetworkError: (ProfileViewModel) -> Unit
) : BaseStoreViewModel<ProfileState, ProfileAction, ProfileEffect>() {
    @JvmField
    var loadFailed: Boolean? = null

    val storeImpl = ProfileStore(viewModelScope)

    init {
        viewModelScope.launch {
            effects.collect { effect ->
                if (effect is ProfileEffect.ShowRetryError) {
                    onNetworkError(this@ProfileViewModel)
                }
            }
        }
    }

    override val store: BaseStore<ProfileState, ProfileAction, ProfileEffect>
        get() = storeImpl
}
