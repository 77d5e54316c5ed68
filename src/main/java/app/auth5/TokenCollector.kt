/*
 * Runs after authentication succeeds: hides the dialog, marks the session as USER, then loads the
 * profile from a search index, sending failures to FetchProfileErrorHandler and each profile to
 * ProfileCollector. The same steps appear inline as the last stage of AuthenticateFlow.
 */
package app.auth5

import app.di.AppDependencies
import app.di2.AppGraph
import app.session.AuthState as SessionAuthState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class TokenCollector(
    private val account: AppDependencies,
    private val state: AuthState,
    private val store: AuthStore,
    private val onStateUpdate: (AuthState) -> Unit,
    private val onEffect: (AuthEffect) -> Unit
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The copy is based on the constructor snapshot, not the current state.
        onStateUpdate(state.copy(showAuthDialog = false))
        store.internalStore.setAuthState(SessionAuthState.USER)
        val mapper = AppGraph.mapper
        val projectDetails = account.projectDetails
        val dataStore = account.application
        val searchIndex = AppGraph.createSearchIndex(dataStore, projectDetails)
        searchIndex
            .invoke(fireUpdate = false)
            .catch {
                FetchProfileErrorHandler(store, onEffect).handle(it)
            }
            .collect(ProfileCollector(store, onEffect))
    }
}
