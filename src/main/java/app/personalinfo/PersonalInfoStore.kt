/*
 * Turns each screen event into work: profile loads and saves run on Dispatchers.Default through
 * runOnDispatcher, while the snack bar and back events only emit an effect. A save marks the state
 * loading, collects the update flow, and on success reloads the profile through the same
 * FetchUserProfileAction that FetchProfile uses before it emits Saved.
 */
package app.personalinfo

import app.di2.AppGraph
import app.game.runOnDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import presentation.BaseStore

/**
 * The personal info screen's store: loads the user's profile (FetchUserProfileAction) and sends
 * the edited name and email to the profile.
 */
class PersonalInfoStore(
    scope: CoroutineScope,
) : BaseStore<PersonalInfoState, PersonalInfoEvent, PersonalInfoEffect>(scope, PersonalInfoState()) {

    /**
     * Every state written here is a copy of currentState as it was when the intent arrived, so any
     * field changed in the meantime is overwritten.
     */
    override suspend fun handleIntent(
        currentState: PersonalInfoState,
        intent: PersonalInfoEvent,
        updateState: (PersonalInfoState) -> Unit,
        emitEffect: (PersonalInfoEffect) -> Unit,
    ) = when (intent) {
        PersonalInfoEvent.FetchProfile, PersonalInfoEvent.Retry -> runOnDispatcher(Dispatchers.Default) { deps ->
            FetchUserProfileAction(deps, updateState, currentState, this, emitEffect).step()
        }

        is PersonalInfoEvent.UpdateUserProfileData -> runOnDispatcher(Dispatchers.Default) { deps ->
            updateState(currentState.copy(isLoading = true))
            AppGraph.createProfileUpdate(deps.application, deps.apiService)
                .invoke(intent.updateUserDataRequest)
                .catch { exception ->
                    updateState(currentState.copy(isLoading = false))
                    // Loading is cleared first; if the permission handling succeeds, this same
                    // intent is sent again, retrying the save, and any other error emits
                    // SaveFailed.
                    handlePermissionException(
                        exception = exception,
                        session = this@PersonalInfoStore.internalStore(),
                        onSuccess = { sendIntent(intent) },
                        onOtherError = { emitEffect(PersonalInfoEffect.SaveFailed) },
                    )
                }
                .collect {
                    // The updated profile is the one the update kept locally.
                    FetchUserProfileAction(deps, updateState, currentState, this, emitEffect).step()
                    // Saved is emitted only after the reload step has returned.
                    emitEffect(PersonalInfoEffect.Saved)
                }
        }

        is PersonalInfoEvent.ShowErrorSnackBar -> emitEffect(PersonalInfoEffect.ShowErrorSnackBar(intent.message))

        PersonalInfoEvent.Back -> emitEffect(PersonalInfoEffect.NavigateBack)
    }
}
