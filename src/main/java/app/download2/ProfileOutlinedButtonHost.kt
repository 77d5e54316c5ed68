package app.download2

import androidx.compose.runtime.Composable
import catalog.model.UIStructure
import ui.ColumnScope
import profile.ui.ProfileOutlinedButton
import u0.h_2

/**
 * Captures the UIStructure once, letting ProfileOutlinedButton be called with just modifier, item
 * and logo.
 */
class ProfileOutlinedButtonHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: h_2, item: Any?, logo: ColumnScope.() -> Unit) {
        ProfileOutlinedButton(content, modifier, item, logo)
    }
}
