/*
 * Makes sure an installation id is saved, then registers the device with the server using the
 * deviceId from the current app state. If the request throws or returns false, the user's devices
 * are reloaded through FetchUserDevices on the Default dispatcher, with f passed along.
 */
package app.store

import app.device.model.PutDeviceRequest
import app.di.AppDependencies
import app.di2.AppGraph
import deviceapi.DeviceApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import java.util.UUID

class RegisterUserDevice(private val appState: AppStore, val f: (ViewAction) -> Unit) {
    suspend operator fun invoke(appDependencies: AppDependencies) {
        val source = AppGraph.getPreferences(appDependencies.application)
        // Store a fresh installation id when none has been saved yet
        if (source.retrieveUUID() == null) {
            val uuid = UUID.randomUUID().toString()
            AppGraph.getPreferences(appDependencies.application).persistUUID(uuid)
        }
        val apiService = appDependencies.apiService
        val httpAuthInterceptor =
            AppGraph.createAuthInterceptor(appDependencies.application, apiService)
        val deviceApi = DeviceApi(httpAuthInterceptor)
        // deviceId is read from the state once, at call time, so later state changes do not alter
        // this request.
        val request = PutDeviceRequest(appState.state.value.deviceId)
        flow {
            val response = deviceApi.putDevice(request)
            return@flow emit(response)
        }.catch {
            withContext(Dispatchers.Default) {
                FetchUserDevices(appState, f)(appDependencies)
            }
        }.collect {
            // Registration was rejected: reload the user's devices
            if (!it) {
                withContext(Dispatchers.Default) {
                    FetchUserDevices(appState, f)(appDependencies)
                }
            }
        }
    }
}
