/*
 * Builds a cold flow that may first check for a device through the optional source, then emits the
 * result of the Updater's refreshAll call for the tracking flag.
 */
package app.settings.usecase

import app.sync.Updater
import device.DeviceException
import device.MissingDeviceException
import device.RemoteDeviceSource
import kotlinx.coroutines.flow.flow

class UpdateTrackingDeviceSettingsCase(
    private val repository: Updater,
    private val remoteSource: RemoteDeviceSource?
) {
    operator fun invoke(
        trackingEnabled: Boolean,
        forceRemote: Boolean
    ) = flow {
        if (!forceRemote && remoteSource != null) {
            try {
                remoteSource.fetch()
                    ?: throw MissingDeviceException()
            } catch (e: DeviceException) {
                // A failed device fetch is ignored; the setting is still updated below.
            }
        }
        // Both the flag and forceRemote are passed on as received, so this call runs whether or
        // not the device check succeeded.
        emit(repository.refreshAll(trackingEnabled, forceRemote))
    }
}
