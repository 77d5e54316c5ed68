/*
 * Sends a removal request for each given device in list order. DevicesRemoved is signalled once
 * the device at the last list position has been handled. Devices without an installationUuid get
 * no request and emit nothing.
 */
package app.store

import app.di.AppDependencies
import app.di2.AppGraph
import device.Device
import deviceapi.DeviceRemoveApi
import kotlinx.coroutines.flow.flow

class RemoveDevices(private val appState: AppStore, private val devices: List<Device>) {
    suspend operator fun invoke(dependencies: AppDependencies) {
        // Emits the index of each device once its removal request has completed
        flow<Int> {
            var index = 0
            for (device in devices) {
                // n holds the next position, so index keeps this device's position while its
                // request runs.
                val n = index + 1
                val installationUuid = device.installationUuid
                if (installationUuid != null) {
                    val apiService = dependencies.apiService
                    val application = dependencies.application
                    val authInterceptor = AppGraph.createAuthInterceptor(application, apiService)
                    val removeApi = DeviceRemoveApi(authInterceptor)
                    flow {
                        val removed = removeApi.remove(installationUuid)
                        return@flow emit(removed)
                    }.collect {
                        // The index is emitted whatever remove returned.
                        emit(index)
                    }
                }
                index = n
            }
        }.collect {
            // With three devices lastIndex is 2, so only index 2 sends the intent. An empty list
            // has lastIndex -1 and emits nothing.
            if (it == devices.lastIndex) {
                appState.sendIntent(PurchaseAction.DevicesRemoved)
            }
        }
    }
}
