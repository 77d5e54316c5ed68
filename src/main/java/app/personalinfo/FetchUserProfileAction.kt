/*
 * Loads the user profile as a flow and reports through callbacks: a loading state when collection
 * starts, a state carrying each emitted profile, and an effect with loading cleared when the flow
 * fails.
 */
package app.personalinfo

import app.di.AppDependencies
import app.di2.AppGraph
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import presentation.BaseStore

/**
 * Each state sent to onState is a copy of initialState, so changes made elsewhere between
 * emissions are not kept.
 */
class FetchUserProfileAction(
    private val session: AppDependencies,
    private val onState: (PersonalInfoState) -> Unit,
    private val initialState: PersonalInfoState,
    private val store: PersonalInfoStore,
    private val onEffect: (PersonalInfoEffect) -> Unit
) {
    /**
     * Suspends until the flow ends; catch handles upstream errors only, so a throw inside collect
     * reaches the caller.
     */
    suspend fun step() = AppGraph.createSearchIndex(
        session.application,
        session.apiService
    )
        .invoke(fireUpdate = false)
        .onStart { onState(initialState.copy(isLoading = true)) }
        .catch { throwable ->
            BaseStore.handlePermissionException(
                exception = throwable,
                session = store.internalStore(),
                onSuccess = { onState(initialState.copy(isLoading = false)); onEffect(PersonalInfoEffect.LoadFailed) },
                onOtherError = { onEffect(PersonalInfoEffect.SaveFailed); onState(initialState.copy(isLoading = false)) }
            )
        }
        .collect { onState(initialState.copy(isLoading = false, userProfileData = it)) }
}
