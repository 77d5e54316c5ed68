/*
 * Stores a UIStructure so that a later composable invoke can render it through AudioBookItem with
 * the caller's modifier, item and logo.
 */
package app.download2

import androidx.compose.runtime.Composable
import app.audiobook.hero.AudioBookItem
import catalog.model.UIStructure
import ui.ColumnScope
import androidx.compose.ui.Modifier

class AudioBookItemHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, item: Any?, logo: ColumnScope.() -> Unit) {
        AudioBookItem(content, modifier, item, logo)
    }
}
