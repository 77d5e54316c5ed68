/*
 * Stores a UIStructure so that a later composable invoke passes it, along with the caller's
 * modifier, item and logo slot, to ProfileDismissButton.
 */
package app.download2

import androidx.compose.runtime.Composable
import catalog.model.UIStructure
import ui.ColumnScope
import profile.ui.ProfileDismissButton
import androidx.compose.ui.Modifier

class ProfileDismissButtonHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, item: Any?, logo: ColumnScope.() -> Unit) {
        ProfileDismissButton(content, modifier, item, logo)
    }
}
