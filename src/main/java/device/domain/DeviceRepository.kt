package device.domain

import device.Device

/**
 * The device-limitation check: this installation's registered device, or null when it has none.
 * A lookup failure throws DeviceException.
 */
interface DeviceRepository {
    suspend fun getDevice(): Device?
}
