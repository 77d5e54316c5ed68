/*
 * Builds a cold flow that may first ask the optional device source for a device, then emits the
 * settings loaded through the Refresher, with skipRemote passed through unchanged.
 */
package app.settings.usecase

import app.sync.Refresher
import device.DeviceException
import device.MissingDeviceException
import device.domain.DeviceRepository
import kotlinx.coroutines.flow.flow

class FetchDeviceSettingsCase(
    private val repository: Refresher,
    private val remoteSource: DeviceRepository?
) {
    operator fun invoke(skipRemote: Boolean) = flow {
        // When skipRemote is true or there is no source, the device check is skipped entirely.
        if (!skipRemote && remoteSource != null) {
            try {
                remoteSource.getDevice()
                    ?: throw MissingDeviceException()
            } catch (e: DeviceException) {
                // A failed device fetch is ignored; the settings are still loaded below.
            }
        }
        emit(repository.fetchDeviceSettings(skipRemote))
    }
}
