/*
 * Sends a profile update through profileRepository inside a cold flow and emits Unit once handle
 * returns. If a DeviceRepository is given, the device is read first, and a null device raises
 * MissingDeviceException. A DeviceException from that step is ignored, and the update still runs.
 */
package app.userdata.cases

import action.ActionHandler
import app.userdata.UpdateUserDataRequest
import device.DeviceException
import device.Device
import device.domain.DeviceRepository
import device.MissingDeviceException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DefaultUpdateUserProfileCase(
    private val profileRepository: ActionHandler,
    private val localProfileSource: DeviceRepository?
) {
    operator fun invoke(profile: UpdateUserDataRequest): Flow<Unit> = flow {
        localProfileSource?.let { source ->
            try {
                applyDeviceChanges(device = source.getDevice())
            } catch (e: DeviceException) {
                // Device problems do not stop the profile update
            }
        }
        profileRepository.handle(
            request = profile
        )
        emit(Unit)
    }

    @Throws(MissingDeviceException::class)
    private fun applyDeviceChanges(device: Device?) {
        device ?: throw MissingDeviceException()
    }
}
