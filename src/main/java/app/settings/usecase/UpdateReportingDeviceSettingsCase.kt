/*
 * Builds a cold flow that may first check for a device through the optional source, then emits the
 * Updater's sync result for the reporting flag.
 */
package app.settings.usecase

import app.sync.Updater
import device.DeviceException
import device.MissingDeviceException
import device.RemoteDeviceSource
import kotlinx.coroutines.flow.flow

class UpdateReportingDeviceSettingsCase(
    private val repository: Updater,
    private val remoteSource: RemoteDeviceSource?
) {
    /**
     * Nothing runs until the flow is collected, and each new collection repeats both the check and
     * the sync.
     */
    operator fun invoke(
        reportingEnabled: Boolean,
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
        emit(repository.sync(reportingEnabled, forceRemote))
    }
}
