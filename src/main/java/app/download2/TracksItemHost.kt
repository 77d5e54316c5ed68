/*
 * Stores a UIStructure so that a composable invoke can render it through TracksItem using the
 * caller's modifier, item and logo slot.
 */
package app.download2

import androidx.compose.runtime.Composable
import app.tracks.TracksItem
import catalog.model.UIStructure
import ui.ColumnScope
import androidx.compose.ui.Modifier

class TracksItemHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, item: Any?, logo: ColumnScope.() -> Unit) {
        TracksItem(content, modifier, item, logo)
    }
}
