/*
 * Binds a UIStructure to ProfileOutlinedButton; each invoke inside composition forwards the stored
 * content plus the supplied modifier, item and logo slot.
 */
package app.download2

import androidx.compose.runtime.Composable
import catalog.model.UIStructure
import ui.ColumnScope
import profile.ui.ProfileOutlinedButton
import androidx.compose.ui.Modifier

class ProfileOutlinedButtonHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, item: Any?, logo: ColumnScope.() -> Unit) {
        ProfileOutlinedButton(content, modifier, item, logo)
    }
}
