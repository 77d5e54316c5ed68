/*
 * Builds a cold flow that may first check for a device through the optional source, then emits the
 * outcome of syncing the play-video setting string through the Updater.
 */
package app.settings.usecase

import app.sync.Updater
import device.DeviceException
import device.MissingDeviceException
import device.RemoteDeviceSource
import kotlinx.coroutines.flow.flow

class UpdatePlayVideoDeviceSettingsCase(
    private val repository: Updater,
    private val remoteSource: RemoteDeviceSource?
) {
    operator fun invoke(
        playVideoSetting: String,
        forceRemote: Boolean
    ) = flow {
        // A forceRemote of true skips this check and goes straight to the sync call.
        if (!forceRemote && remoteSource != null) {
            try {
                remoteSource.fetch()
                    ?: throw MissingDeviceException()
            } catch (e: DeviceException) {
                // A failed device fetch is ignored; the setting is still updated below.
            }
        }
        emit(repository.syncItem(playVideoSetting, forceRemote))
    }
}
