/*
 * Intents a settings store accepts: loading a named structure with options, and updating tracking,
 * reporting and video-play values.
 */
package app.settings3

sealed class SettingsAction {
    data class LoadContent(
        val structureName: String,
        val retrievalOptions: MutableMap<String, Any> = mutableMapOf()
    ) : SettingsAction()

    data class UpdateTracking(val flag: Boolean) : SettingsAction()

    data class UpdateReporting(val flag: Boolean) : SettingsAction()

    data class UpdatePlayVideo(val value: String) : SettingsAction()
}
