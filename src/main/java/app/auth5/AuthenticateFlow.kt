/*
 * Turns a successful authentication result into a signed-in session through three nested flows:
 * exchange the access token for a user token, authenticate with the returned token pair, then load
 * the profile from a search index. Each stage runs inside the previous stage's collect, so a
 * failure at any stage shows a toast and skips the rest. The session becomes USER before the
 * profile load, so it stays USER even when that load fails.
 */
package app.auth5

import auth.AuthService
import app.auth.models.FetchUserTokenRequest
import app.di.AppDependencies
import app.di2.AppGraph
import app.session.AuthState as SessionAuthState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import presentation.BaseStore

class AuthenticateFlow(
    private val action: AuthAction.Authenticate,
    private val account: AppDependencies,
    private val state: AuthState,
    private val onStateUpdate: (AuthState) -> Unit,
    private val onEffect: (AuthEffect) -> Unit,
    private val store: AuthStore
) {
    suspend fun invoke() {
        val mapper = AppGraph.mapper
        val projectDetails = account.projectDetails
        val persistence = account.application
        val repo = AppGraph.createRequestPipeline(persistence, projectDetails)

        // The stage is expected to be a successful authentication result here
        val tokenRequest = FetchUserTokenRequest(
            accessToken = (action.result as AuthResult.Succeeded).accessToken
        )
        // Wrapping the call in flow with catch turns any exception from it into a toast with no
        // message.
        flow { emit(repo
            .fetchUserToken(tokenRequest)) }
            .catch {
                onEffect(AuthEffect.ShowErrorToast(null))
            }
            .collect {
                val mapper = AppGraph.mapper
                val projectDetails = account.projectDetails
                val persistence = account.application
                val repo = AuthService(AppGraph.createRequestPipeline(persistence, projectDetails))
                // A null refresh token is sent as an empty string.
                flow { emit(repo
                    .authenticate(
                        accessToken = it.accessToken,
                        refreshToken = it.refreshToken ?: ""
                    )) }
                    .catch {
                        onEffect(AuthEffect.ShowErrorToast(null))
                    }
                    .collect {
                        // state is the snapshot given at construction, so this copy drops any
                        // changes made to it since.
                        onStateUpdate(state.copy(showAuthDialog = false))
                        store.internalStore.setAuthState(SessionAuthState.USER)
                        val dataStore = account.application
                        val searchIndex = AppGraph.createSearchIndex(dataStore, projectDetails)
                        searchIndex
                            .invoke(fireUpdate = false)
                            .catch {
                                // Permission errors go to the shared handler with the session;
                                // other errors show a toast with no message.
                                BaseStore.handlePermissionException(
                                    exception = it,
                                    session = store.internalStore,
                                    onSuccess = null,
                                    onOtherError = {
                                        onEffect(AuthEffect.ShowErrorToast(null))
                                    }
                                )
                            }
                            .collect {
                                // The profile is stored before ShowSuccess is emitted.
                                store.internalStore.setUserProfileData(it)
                                onEffect(AuthEffect.ShowSuccess)
                            }
                    }
            }
    }
}
