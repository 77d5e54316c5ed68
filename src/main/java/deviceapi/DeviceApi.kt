package deviceapi

import app.auth.DeviceControlRepository
import app.device.model.PutDeviceRequest
import io.ktor.client.features.ClientRequestException

/** Registers this installation's device with the backend's device limitation. */
class DeviceApi(private val authInterceptor: DeviceControlRepository) {

    /** False when the backend refuses the device (the user's device limit is reached). */
    suspend fun putDevice(request: PutDeviceRequest): Boolean = try {
        authInterceptor.source.registerDevice(request, "")
        true
    } catch (e: ClientRequestException) {
        false
    }
}
