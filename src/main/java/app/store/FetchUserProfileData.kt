/*
 * Loads the user's profile from a search index and uses it to request a partner redirection URL.
 * invoke creates the index, runs it with fireUpdate true, and routes failures to
 * BaseStore.handlePermissionException with no logout callback. For every emitted profile, the
 * collector builds a PartnerRedirectionUrlRequest from the given userId, the ids and the profile's
 * own userId. It then runs FetchPartnerRedirectionUrlAction on the IO dispatcher with an empty
 * completion lambda.
 */
package app.store

import app.di.AppDependencies
import app.di2.AppGraph
import app.userdata.UserDataProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import app.game.runOnDispatcher
import presentation.BaseStore
import subscription.models.PartnerRedirectionUrlRequest

class FetchUserProfileData(
    private val store: AppStore,
    private val userId: String,
    private val ids: List<Long>
) {

    suspend operator fun invoke(scope: AppDependencies) {
        val errorHandler = FetchUserProfileDataErrorHandler(store)
        val index = AppGraph.createSearchIndex(scope.application, scope.apiService)
        index(fireUpdate = true)
            .catch { errorHandler(it) }
            .collect(UserProfileCollector(store, userId, ids))
    }

    private class UserProfileCollector(
        private val store: AppStore,
        private val userId: String,
        private val ids: List<Long>
    ) : FlowCollector<UserDataProfile> {

        override suspend fun emit(value: UserDataProfile) {
            // The request carries both user ids: the one given at construction first, then the one
            // from the emitted profile.
            val partnerRedirectionUrlRequest = PartnerRedirectionUrlRequest(userId, ids, value.userId)
            runOnDispatcher(Dispatchers.IO) { session ->
                FetchPartnerRedirectionUrlAction(partnerRedirectionUrlRequest, store) {}.invoke(session)
            }
        }

    }

    private class FetchUserProfileDataErrorHandler(private val store: AppStore) {
        suspend operator fun invoke(throwable: Throwable) {
            BaseStore.handlePermissionException(
                error = throwable,
                store = store.internalStore,
                logoutCallback = null,
                handler = { ViewAction.RetryAction }
            )
        }
    }

}
