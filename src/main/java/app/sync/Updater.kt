package app.sync

import settings.DeviceSettings

/**
 * Stores new device settings and, unless [update]'s forceRemote is true, sends them to the user's
 * profile; returns the stored settings.
 */
interface Updater {
    suspend fun update(settings: DeviceSettings, forceRemote: Boolean): DeviceSettings

    /** [update] with only the crash-reports consent changed. */
    suspend fun sync(crashReportingEnabled: Boolean, forceRemote: Boolean): DeviceSettings

    /** [update] with only the anonymous-statistics consent changed. */
    suspend fun refreshAll(analyticsEnabled: Boolean, forceRemote: Boolean): DeviceSettings

    /** [update] with only the video auto-play choice changed. */
    suspend fun syncItem(autoPlayVideos: String, forceRemote: Boolean): DeviceSettings
}
