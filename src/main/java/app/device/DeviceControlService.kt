/*
 * Four suspend calls cover the user's devices: checking one device, registering one, listing all
 * of them and removing one; only the listing takes no url.
 */
package app.device

import app.device.model.PutDeviceRequest
import app.device.model.RemoteDevice

/** The device registrations of the signed-in user (DeviceControlServiceImpl). */
interface DeviceControlService {
    suspend fun checkDeviceRegistered(url: String): RemoteDevice

    suspend fun registerDevice(request: PutDeviceRequest, url: String)

    suspend fun getRegisteredDevices(): List<RemoteDevice>

    suspend fun removeDevice(url: String)
}
