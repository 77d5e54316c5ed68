package app.auth

import app.device.DeviceControlService
import app.device.model.PutDeviceRequest
import app.game.GameUtils
import app.lookup.Resolver
import device.Device
import device.DeviceException
import session.SessionSource
import io.ktor.client.features.ClientRequestException
import io.ktor.http.HttpStatusCode

/**
 * The device-limitation check built by AppGraph.createAuthInterceptor: asks the backend for the
 * device registered for this installation and keeps its installation UUID in [cache].
 */
class DeviceControlRepository(
    val source: DeviceControlService,
    private val cache: Resolver,
    private val helper: GameUtils,
) : SessionSource {

    /**
     * Null when the backend has no device registered (404); a network failure throws
     * DeviceException, any other error reaches the caller.
     */
    override suspend fun getDevice(): Device? {
        val remote = try {
            source.checkDeviceRegistered("")
        } catch (e: ClientRequestException) {
            if (e.response.status == HttpStatusCode.NotFound) return null
            throw e
        } catch (e: Exception) {
            if (helper.isLookupFailure(e)) throw DeviceException()
            throw e
        }
        remote.installationUuid?.let { cache.persistUUID(it) }
        return Device(remote.deviceId, remote.displayName, remote.installationUuid)
    }

    /** Registers the device [deviceId] for this installation ("APP" channel). */
    suspend fun register(deviceId: Long) {
        source.registerDevice(PutDeviceRequest(deviceId), "")
    }
}
