package app.auth

import app.auth.api.TokenApi
import app.deviceid.DeviceIdDataSource
import device.MissingDeviceException
import errors.MissingDeviceIdException
import timesync.TimeSource

/**
 * The device id of this installation: kept in [local], fetched from the backend's device
 * endpoint when there is none (or when a new one is asked for).
 */
class DeviceIdRepository(
    private val source: DeviceIdDataSource,
    private val local: TimeSource,
) : TokenApi {

    /** The stored id; without one, a new id is fetched with [token] as the user agent. */
    override suspend fun refreshSession(token: String): Long = try {
        local.retrieveDeviceId()
    } catch (e: MissingDeviceIdException) {
        register(token)
    }

    /** Replaces the stored id with a new one from the backend. */
    override suspend fun clearSession(): Long = register(System.getProperty("http.agent") ?: "")

    private suspend fun register(userAgent: String): Long {
        val id = source.fetchDeviceData(userAgent).deviceId ?: throw MissingDeviceException()
        local.setTimeMillis(id)
        return id
    }
}
