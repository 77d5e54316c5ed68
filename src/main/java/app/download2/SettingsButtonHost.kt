/*
 * Keeps a UIStructure and, on each composable invoke, passes it along with the modifier, item and
 * logo slot to SettingsButton.
 */
package app.download2

import androidx.compose.runtime.Composable
import catalog.model.UIStructure
import ui.ColumnScope
import profile.ui.SettingsButton
import androidx.compose.ui.Modifier

class SettingsButtonHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, item: Any?, logo: ColumnScope.() -> Unit) {
        SettingsButton(content, modifier, item, logo)
    }
}
