/*
 * Binds a UIStructure to audioBookSearchItem; each composable invoke forwards the stored content
 * plus the supplied modifier, item and logo slot.
 */
package app.download2

import androidx.compose.runtime.Composable
import catalog.model.UIStructure
import ui.ColumnScope
import search2.audioBookSearchItem
import androidx.compose.ui.Modifier

class AudioBookSearchItemHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, item: Any?, logo: ColumnScope.() -> Unit) {
        audioBookSearchItem(content, modifier, item, logo)
    }
}
