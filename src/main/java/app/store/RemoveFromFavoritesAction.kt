/*
 * Removes an article of the given content type from favorites through a FavoritesSource built from
 * the sync manager and an optional auth interceptor. Each emission from the removal flow sends a
 * refresh action to the callback, and its value is ignored. Failures go to the
 * permission-exception handler, whose retry callback emits a retry action.
 */
package app.store

import app.di.AppDependencies
import app.di2.AppGraph
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class RemoveFromFavoritesAction(
    private val articleId: String,
    private val contentType: String,
    private val store: AppStore,
    private val onResult: (ViewAction) -> Unit
) {
    suspend operator fun invoke(session: AppDependencies) {
        val application = session.application
        val projectDetails = session.apiService

        val syncManager = AppGraph.getSyncManager(application, projectDetails)
        // The interceptor is created only when AppGraph.shouldFetchSubscription() is true;
        // otherwise FavoritesSource gets null.
        val dependencyFactory = if (AppGraph.shouldFetchSubscription())
            AppGraph.createAuthInterceptor(application, projectDetails)
        else null

        FavoritesSource(syncManager, dependencyFactory)
            .removeFromFavorites(articleId, contentType)
            .catch { throwable ->
                throwable.handlePermissionException(
                    store = store.internalStore,
                    presenter = null,
                    onRetry = { onResult(ViewAction.RetryAction) }
                )
            }
            .collect {
                onResult(ViewAction.RefreshAction)
            }
    }
}
