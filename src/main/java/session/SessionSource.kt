package session

import device.Device
import device.domain.DeviceRepository

/**
 * The device-limitation check under the name the subscription cases use: the same interface as
 * [DeviceRepository], which AppGraph fills with app.auth.DeviceControlRepository.
 */
typealias SessionSource = DeviceRepository

/** [DeviceRepository.getDevice] under the name the subscription cases call. */
suspend fun DeviceRepository.fetchDevice(): Device? = getDevice()
