/*
 * Emits exactly one value from deps.remoteService into the collecting flow: refreshSession with
 * currentId when this is not the first run, or clearSession on the first run.
 */
package deviceid

import device.DeviceException
import device.MissingDeviceException
import errors.MissingSessionException
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Long>.fetchDeviceId(
    deps: DeviceIdDependencies,
    isFirstRun: Boolean,
    currentId: String?
) {
    deps.localStore?.let {
        try {
            it.getDevice() ?: throw MissingDeviceException()
        } catch (e: DeviceException) {
            // A failed local lookup does not stop the remote request below.
        }
    }
    if (!isFirstRun) {
        // A null currentId throws MissingSessionException, and nothing is emitted.
        emit(deps.remoteService.refreshSession(currentId ?: throw MissingSessionException()))
    } else {
        emit(deps.remoteService.clearSession())
    }
}
