package personinfo

import androidx.lifecycle.viewModelScope
import app.download2.BaseStoreViewModel
import app.personalinfo.PersonalInfoEffect
import app.personalinfo.PersonalInfoEvent
import app.personalinfo.PersonalInfoState
import app.personalinfo.PersonalInfoStore
import kotlinx.coroutines.launch

internal class PersonalInfoViewModel(
    private val onNetworkError: (PersonalInfoViewModel) -> Unit
) : BaseStoreViewModel<PersonalInfoState, PersonalInfoEvent, PersonalInfoEffect>() {

    /**
     * Tied to viewModelScope, so store work is cancelled when the view model is cleared.
     */
    private val stateHolder = PersonalInfoStore(scope = viewModelScope)
    override fun getStore() = stateHolder

    init {
        // Load is dispatched before effect collection begins.
        viewModelScope.launch {
            dispatch(event = PersonalInfoEvent.Load)
            // collect suspends until viewModelScope is cancelled. Every NetworkError effect
            // reaches the callback.
            getEffects().collect { effect ->
                when (effect) {
                    is PersonalInfoEffect.NetworkError -> {
                        onNetworkError.invoke(this@PersonalInfoViewModel)
                    }
                }
            }
        }
    }

}
