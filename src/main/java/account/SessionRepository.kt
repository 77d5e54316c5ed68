/*
 * Suspending contract to authenticate with DeviceSettings and to refresh a session, returning
 * DeviceSettings.
 */
package account

import settings.DeviceSettings

interface SessionRepository {
    suspend fun authenticate(credentials: DeviceSettings)
    suspend fun refreshSession(): DeviceSettings
}
