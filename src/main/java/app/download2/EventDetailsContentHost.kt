/*
 * Keeps a UIStructure and, each time it is invoked from composition, forwards it with the
 * modifier, item and logo slot to EventDetailsContent.
 */
package app.download2

import androidx.compose.runtime.Composable
import app.audiobook.hero.EventDetailsContent
import catalog.model.UIStructure
import ui.ColumnScope
import androidx.compose.ui.Modifier

class EventDetailsContentHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, item: Any?, logo: ColumnScope.() -> Unit) {
        EventDetailsContent(content, modifier, item, logo)
    }
}
