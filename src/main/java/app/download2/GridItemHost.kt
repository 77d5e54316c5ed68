/*
 * Stores a UIStructure so that a composable invoke can pass it, with the caller's modifier, item
 * and logo slot, to renderGridItem.
 */
package app.download2

import androidx.compose.runtime.Composable
import app.games.herobanner.renderGridItem
import catalog.model.UIStructure
import ui.ColumnScope
import androidx.compose.ui.Modifier

class GridItemHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, item: Any?, logo: ColumnScope.() -> Unit) {
        renderGridItem(content, modifier, item, logo)
    }
}
