package app.sync

import settings.DeviceSettings

/**
 * Brings the device settings in line with the user's profile and returns the stored ones.
 */
interface Refresher {
    suspend fun fetchDeviceSettings(ignoreCache: Boolean): DeviceSettings
}
