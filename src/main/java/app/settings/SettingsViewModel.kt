/*
 * Links a SettingsStore to a screen: it builds the store on viewModelScope, passes each store
 * Refresh event to onNetworkError along with this view model, and dispatches LoadContent for the
 * given structure string.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import app.download2.BaseStoreViewModel
import app.settings3.SettingsAction
import app.settings3.SettingsEvent
import app.settings3.SettingsState
import app.settings3.SettingsStore
import kotlinx.coroutines.launch

class SettingsViewModel(
    structure: String,
    onNetworkError: (SettingsViewModel) -> Unit
) : BaseStoreViewModel<SettingsState, SettingsAction, SettingsEvent>() {

    override val store = SettingsStore(viewModelScope)

    init {
        // Listen to events from the store
        viewModelScope.launch {
            // The collecting coroutine runs in viewModelScope, so it stops when the view model is
            // cleared.
            effects.collect { event ->
                when(event) {
                    is SettingsEvent.Refresh -> {
                        onNetworkError(this@SettingsViewModel)
                    }
                }
            }
        }
        dispatch(SettingsAction.LoadContent(structure))
    }
}
