package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import content.models.Translation

/** The text of [translations] in the device's language; null when none is in that language. */
@Composable
fun localizedText(translations: List<Translation>?): String? {
    val language = LocalConfiguration.current.locales[0]?.language
    return translations?.firstOrNull { it.language == language }?.text
}
