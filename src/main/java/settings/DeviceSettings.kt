package settings

import kotlinx.serialization.Serializable

/**
 * The user's choices for this device: consent to crash reports and to anonymous statistics (null
 * while the user has not answered), and when videos play by themselves (an action_value of the
 * settings screen's radio options, null while none is chosen). Stored as JSON and sent with the
 * user profile.
 */
@Serializable
data class DeviceSettings(
    val crashReportingEnabled: Boolean? = null,
    val analyticsEnabled: Boolean? = null,
    val autoPlayVideos: String? = null,
) {
    companion object {
        /** What the privacy dialog's "Accept all" saves: consent to crash reports and to anonymous statistics. */
        fun default() = DeviceSettings(crashReportingEnabled = true, analyticsEnabled = true)

        /** Nothing answered yet (nothing stored). */
        fun defaults() = DeviceSettings()
    }
}
