package deviceid

import app.auth.api.TokenApi
import app.auth.DeviceControlRepository
import device.domain.DeviceRepository
import app.auth.DeviceIdRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Exposes the concrete implementations only through their interfaces; localStore may be null.
 */
class DeviceIdDependencies(
    remoteService: DeviceIdRepository,
    localStore: DeviceControlRepository?
) {
    val remoteService: TokenApi = remoteService
    val localStore: DeviceRepository? = localStore

    /**
     * Emits the device id: with [isFirstRun] a new one from the backend, else the stored one (fetched,
     * with the user agent, when none is stored).
     */
    fun fetchDeviceId(isFirstRun: Boolean): Flow<Long> = flow {
        fetchDeviceId(this@DeviceIdDependencies, isFirstRun, System.getProperty("http.agent") ?: "")
    }
}
