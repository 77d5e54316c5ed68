/*
 * Loads device settings from a use case built with the session's application and apiService, and
 * tells it to skip the remote source for guests. Each emitted settings value is saved in the
 * internal store and then published through the callback. Failures go to the shared
 * permission-exception handler, whose retry path sends a retry action.
 */
package app.store

import app.di.AppDependencies
import app.di2.AppGraph
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import app.session.AuthState

class FetchDeviceSettingsAction(
    private val store: AppStore,
    private val onResult: (ViewAction) -> Unit
) {
    suspend operator fun invoke(session: AppDependencies) {
        val useCase = AppGraph.createTransferSource(
            persistence = session.application,
            projectDetails = session.apiService
        )

        // Only the GUEST auth state sets this to true; every other state lets the use case go to
        // the remote source.
        var skipRemote = false
        if (store.internalStore.state.value.authState == AuthState.GUEST) {
            skipRemote = true
        }
        useCase(skipRemote)
            .catch { throwable ->
                throwable.handlePermissionException(
                    store = store.internalStore,
                    presenter = null,
                    onRetry = { onResult(ViewAction.RetryAction) }
                )
            }
            .collect { settings ->
                store.internalStore.setDeviceSettings(settings)
                onResult(ViewAction.PublishDeviceSettings(settings))
            }
    }
}
