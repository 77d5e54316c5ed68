package app.store

import app.device.model.PutDeviceRequest
import app.di.AppDependencies
import app.di2.AppGraph
import deviceapi.DeviceApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import nt.t0_2
import java.util.UUID

class RegisterUserDevice(private val appState: AppStore, val f: (ViewAction) -> Unit) {
    suspend operator fun invoke(appDependencies: AppDependencies) {
        val source = AppGraph.getPreferences(appDependencies.getApplication())
        // Store a fresh installation id when none has been saved yet
        if (source.retrieveUUID() == null) {
            val uuid = UUID.randomUUID().toString()
            AppGraph.getPreferences(appDependencies.getApplication()).persistUUID(uuid)
        }
        val apiService = appDependencies.getApiService()
        val httpAuthInterceptor =
            AppGraph.createAuthInterceptor(appDependencies.getApplication(), apiService)
        val deviceApi = DeviceApi(httpAuthInterceptor)
        // The request uses the deviceId from app state as it is at this moment; later changes are
        // not picked up.
        val request = PutDeviceRequest(appState.state.value.deviceId)
        flow {
            val response = deviceApi.putDevice(request)
            return@flow emit(response)
        }.catch {
            // A failed putDevice call triggers the same device reload as a rejected registration.
            withContext(t0_2.a) {
                FetchUserDevices(appState, f).run()
            }
        }.collect {
            // Registration was rejected: reload the user's devices
            if (!it) {
                // A successful registration ends here with no further action.
                withContext(t0_2.a) {
                    FetchUserDevices(appState, f).run()
                }
            }
        }
    }
}
