/*
 * Adds an article to the user's favorites, or stores the request in the pending fields when the
 * session is not a user's. For a user, it builds a FavoritesRepository from the app's sync
 * manager. That repository gets an auth interceptor only when premium access is present. The
 * single add call then runs in a one-shot flow, and success reports ClearCacheAction through
 * onResult.
 */
package app.store

import app.di.AppDependencies
import favorites.FavoritesRepository
import app.di2.AppGraph
import graph.createAuthInterceptor
import graph.getSyncManager
import graph.hasPremiumAccess
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import presentation.BaseStore
import app.session.AuthState

public suspend fun AppStore.addToFavoritesCoroutine(
    connector: AppDependencies,
    articleId: String,
    contentType: String,
    source: String,
    onResult: (ViewAction) -> Unit
) {
    if (internalStore.state.value.authState != AuthState.USER) {
        // Guests (and a session not yet known as a user's) cannot add favorites; the request is
        // kept on the store instead.
        hasPendingAnalytics = true
        pendingSourceId = articleId
        pendingContentType = contentType
        pendingReferrer = source
    } else {
        val mapper = AppGraph.mapper

        val application = connector.application
        val projectDetails = connector.apiService
        val userService = FavoritesRepository(
            syncService = application.getSyncManager(projectDetails),
            authInterceptor = if (hasPremiumAccess()) {
                application.createAuthInterceptor(projectDetails)
            } else {
                null
            }
        )
        flow {
            emit(userService.addToFavorites(articleId, contentType))
        }.catch {
            // Permission failures go to the shared handler with the internal store, while any
            // other error asks the view to retry.
            BaseStore.handlePermissionException(it, internalStore, null, onOtherError = {
                onResult(ViewAction.RetryAction)
            })
        }.collect {
            onResult(ViewAction.ClearCacheAction)
        }
    }
}
