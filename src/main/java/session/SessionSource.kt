package session

import device.Device
import device.domain.DeviceRepository

/**
 * The device-limitation check under the name the subscription cases use (AppGraph hands them
 * app.auth.DeviceControlRepository): [fetchDevice] is [getDevice].
 */
interface SessionSource : DeviceRepository {
    suspend fun fetchDevice(): Device? = getDevice()
    suspend fun fetch(): Device? = getDevice()
}
