package deviceapi

import app.auth.DeviceControlRepository

/** Removes a device from the user's registered devices. */
class DeviceRemoveApi(private val authInterceptor: DeviceControlRepository) {
    suspend fun remove(installationUuid: String) = authInterceptor.source.removeDevice(installationUuid)
}
