/*
 * Owns a PersonalInfoStore bound to viewModelScope, requests the profile once at creation, and
 * reports load failures through the callback passed in.
 */
package personinfo

import androidx.lifecycle.viewModelScope
import app.download2.BaseStoreViewModel
import app.personalinfo.PersonalInfoEffect
import app.personalinfo.PersonalInfoEvent
import app.personalinfo.PersonalInfoState
import app.personalinfo.PersonalInfoStore
import kotlinx.coroutines.launch

class PersonalInfoViewModel(
    private val onNetworkError: (PersonalInfoViewModel) -> Unit
) : BaseStoreViewModel<PersonalInfoState, PersonalInfoEvent, PersonalInfoEffect>() {

    private val stateHolder = PersonalInfoStore(scope = viewModelScope)
    override val store get() = stateHolder

    init {
        viewModelScope.launch {
            // The fetch is dispatched before collection starts, and effects other than LoadFailed
            // are ignored. Because collect keeps running, this coroutine stays alive until
            // viewModelScope is cancelled.
            dispatch(PersonalInfoEvent.FetchProfile)
            effects.collect { effect ->
                when (effect) {
                    is PersonalInfoEffect.LoadFailed -> {
                        onNetworkError.invoke(this@PersonalInfoViewModel)
                    }

                    else -> {}
                }
            }
        }
    }

}
