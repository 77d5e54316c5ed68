package app.download2

import androidx.compose.runtime.Composable
import app.games.herobanner.renderGridItem
import catalog.model.UIStructure
import ui.ColumnScope
import u0.h_2

/**
 * Binds one UIStructure so renderGridItem fits callers supplying only modifier, item and logo.
 */
class GridItemHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: h_2, item: Any?, logo: ColumnScope.() -> Unit) {
        renderGridItem(content, modifier, item, logo)
    }
}
