/*
 * Fetches the user's devices and hands them to a view callback as a device-limitation dialog.
 * invoke builds a source on an auth interceptor, runs FetchDevicesRequest through ColdFlow,
 * forwards each emitted list to the callback, and logs the store out on failure.
 */
package app.store

import app.di.AppDependencies
import app.di2.AppGraph
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class FetchUserDevices(
    private val store: AppStore,
    private val callback: (ViewAction) -> Unit
) {

    suspend operator fun invoke(scope: AppDependencies) {
        val api = scope.apiService
        val baseApp = scope.application
        val source = UserDevicesSource(AppGraph.createAuthInterceptor(baseApp, api))
        val errorHandler = FetchUserDevicesErrorHandler(store)
        ColdFlow(FetchDevicesRequest(source))
            .catch { errorHandler(it) }
            .collect(UserDevicesCollector(callback))
    }

    private class UserDevicesCollector(public val callback: (ViewAction) -> Unit) : FlowCollector<List<DeviceId>> {

        override suspend fun emit(value: List<DeviceId>) {
            callback(ViewAction.ShowDeviceLimitationDialog(value))
        }
    }

    private class FetchUserDevicesErrorHandler(private val store: AppStore) {
        suspend operator fun invoke(error: Throwable) {
            // The error is not inspected, so every failure leads to logout.
            store.logout()
        }
    }
}
