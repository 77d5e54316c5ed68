/*
 * Reacts to an error. For a MissingDeviceException it reloads the app context using the config
 * features in the store's current state and waits for that load to finish. Any other error only
 * triggers onFallback.
 */
package app.store.downloaded

import app.di.AppDependencies
import app.di2.AppGraph
import app.session.InternalStore
import graph.createAppContext
import kotlinx.coroutines.flow.collect
import device.MissingDeviceException
import kotlinx.coroutines.CoroutineScope

internal class HandlePermissionExceptionCoroutine(
    private val error: Throwable,
    private val store: InternalStore,
    private val onFallback: () -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope, context: AppDependencies) {

        if (error is MissingDeviceException) {
            val mapper = AppGraph.mapper
            val factory = context.application.createAppContext(context.viewConfiguration, context.apiService)
            factory.load(store.state.value.configFeatures)
                .collect()
        } else {
            onFallback()
        }

    }

}
