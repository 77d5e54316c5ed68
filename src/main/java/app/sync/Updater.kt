package app.sync

import settings.DeviceSettings

/**
 * Stores new device settings and, unless [update]'s forceRemote is true, sends them to the user's
 * profile; returns the stored settings.
 */
interface Updater {
    suspend fun update(settings: DeviceSettings, forceRemote: Boolean): DeviceSettings
}
