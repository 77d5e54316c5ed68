/*
 * Reacts to an exception caught during a suspend dependency action. A MissingDeviceException
 * builds an app context from the application, view configuration and API service, runs it with the
 * current config and drains the result. Any other exception calls the supplied fallback.
 */
package app.normero

import app.di.AppDependencies
import app.di2.AppGraph
import app.session.InternalState
import app.session.InternalStore
import app.util.AppUtils
import device.MissingDeviceException
import kotlinx.coroutines.CoroutineScope

class PermissionExceptionHandler(
    private val exception: Throwable,
    private val state: InternalStore,
    private val onFallback: () -> Unit
) :
    suspend (CoroutineScope, AppDependencies) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, request: AppDependencies) {
        if (exception is MissingDeviceException) {
            AppUtils.drain(
                AppGraph.createAppContext(
                    request.getApplication(),
                    request.getViewConfiguration(),
                    request.getApiService()
                ).execute(
                    (state.state.value as InternalState).configFeatures.config
                )
            )
        } else onFallback()
    }
}
