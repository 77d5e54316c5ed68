/*
 * Immutable settings state that starts loading, with no structure and default device settings.
 */
package app.settings3

import settings.DeviceSettings
import app.domain.ArticleDto as Article

data class SettingsState(
    val isLoading: Boolean = true,
    val structure: Article? = null,
    val deviceSettings: DeviceSettings = DeviceSettings.default()
)
