/*
 * Builds a cold flow that first asks the device source for a device when forceRemote is false and
 * a source exists. It then emits the result of writing the whole settings object through the
 * Updater.
 */
package app.settings.usecase

import settings.DeviceSettings
import app.sync.Updater
import device.DeviceException
import device.MissingDeviceException
import device.RemoteDeviceSource
import kotlinx.coroutines.flow.flow

class UpdateDeviceSettingsCase(
    private val repository: Updater,
    private val remoteSource: RemoteDeviceSource?
) {
    operator fun invoke(
        settings: DeviceSettings,
        forceRemote: Boolean
    ) = flow {
        if (!forceRemote && remoteSource != null) {
            try {
                remoteSource.fetch()
                    ?: throw MissingDeviceException()
            } catch (e: DeviceException) {
                // A failed device fetch is ignored; the settings are still updated below.
            }
        }
        // Reached after a caught DeviceException; any other exception from the device check ends
        // the flow before this write.
        emit(repository.update(settings, forceRemote))
    }
}
