package app.download2

import androidx.compose.runtime.Composable
import catalog.model.UIStructure
import ui.ColumnScope
import profile.ui.SettingsButton
import u0.h_2

/**
 * Binds one UIStructure so SettingsButton fits callers supplying only modifier, item and logo.
 */
class SettingsButtonHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: h_2, item: Any?, logo: ColumnScope.() -> Unit) {
        SettingsButton(content, modifier, item, logo)
    }
}
