package app.userdata.cases

import action.StatusSource
import device.DeviceException
import device.LocalDeviceResult
import device.MissingDeviceException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DefaultUserDataCase(
    private val dataRepository: StatusSource,
    private val localSource: LocalProfileSource?
) {
    operator fun invoke(fireUpdate: Boolean): Flow<ObserveUserProfileResult> =
        flow {
            // With no local source the device check is skipped. Exceptions other than
            // DeviceException still end the flow before loading.
            localSource?.let { source ->
                try {
                    app(device = source.currentDevice())
                } catch (e: DeviceException) {
                    // Device problems do not stop loading the profile
                }
            }
            emit(
                dataRepository.load(shouldFetch = fireUpdate)
            )
        }

    @Throws(MissingDeviceException::class)
    private fun app(device: LocalDeviceResult?) {
        // Only a null device fails; a non-null device passes unused.
        device ?: throw MissingDeviceException()
    }
}
