/*
 * Loads the user data profile in a cold flow and emits what dataRepository.load returns, passing
 * fireUpdate as shouldFetch. If a DeviceRepository is given, the device is read first, and app
 * raises MissingDeviceException for a null device. A DeviceException from that check is ignored,
 * and loading goes on.
 */
package app.userdata.cases

import action.StatusSource
import app.userdata.UserDataProfile
import device.DeviceException
import device.Device
import device.domain.DeviceRepository
import device.MissingDeviceException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DefaultUserDataCase(
    private val dataRepository: StatusSource,
    private val localSource: DeviceRepository?
) {
    operator fun invoke(fireUpdate: Boolean): Flow<UserDataProfile> =
        flow {
            localSource?.let { source ->
                try {
                    app(device = source.getDevice())
                } catch (e: DeviceException) {
                    // Device problems do not stop loading the profile
                }
            }
            emit(
                dataRepository.load(shouldFetch = fireUpdate)
            )
        }

    @Throws(MissingDeviceException::class)
    private fun app(device: Device?) {
        device ?: throw MissingDeviceException()
    }
}
