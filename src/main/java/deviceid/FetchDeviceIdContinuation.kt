package deviceid

import device.DeviceLookupException
import device.MissingDeviceException
import errors.MissingSessionException
import qt.i_2

suspend fun i_2<Any?>.fetchDeviceId(
    deps: DeviceIdDependencies,
    isFirstRun: Boolean,
    currentId: String?
) {
    deps.localStore?.let {
        try {
            // Only lookup errors are swallowed. A null device throws MissingDeviceException and
            // skips the remote call.
            it.readDevice() ?: throw MissingDeviceException()
        } catch (e: DeviceLookupException) {
            // A failed local lookup does not stop the remote request below.
        }
    }
    if (!isFirstRun) {
        // A null currentId here throws MissingSessionException.
        c(deps.remoteService.refreshSession(currentId ?: throw MissingSessionException()))
    } else {
        c(deps.remoteService.clearSession())
    }
}
