/*
 * Builds a search index from the dependencies and calls it with false to get a flow. Each emitted
 * value is stored as the session's user profile data. An upstream failure goes to the permission
 * handler, whose logged-out callback sends ShowRetryError, and then the loading flag is cleared
 * through onSuccess.
 */
package profile

import app.di.AppDependencies
import app.di2.AppGraph
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import presentation.BaseStore

/**
 * Fetch user profile data use case
 */
class FetchUserProfileData(
    private val store: ProfileStore,
    private val onSuccess: (ProfileState) -> Unit,
    private val state: ProfileState,
    private val onError: (ProfileEffect) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope, deps: AppDependencies) {
        val search_index = AppGraph.createSearchIndex(deps.application, deps.apiService)
        val userProfileDataFlow = search_index(false)
        userProfileDataFlow.catch { throwable ->
            BaseStore.handlePermissionException(
                throwable = throwable,
                effectChannel = store.session,
                context = null,
                onUserLoggedOut = {
                    onError(ProfileEffect.ShowRetryError)
                }
            )
            // Runs after the handler on every caught failure, copying the state given to the
            // constructor with isLoading false.
            onSuccess(state.copy(isLoading = false))
        }.collect { userProfileData ->
            store.session.setUserProfileData(userProfileData)
        }
    }
}
