package app.download2

import androidx.compose.runtime.Composable
import app.games.herobanner.renderGridItem
import catalog.model.UIStructure
import nu.a_2
import u0.h_2

/**
 * Binds one UIStructure so renderGridItem fits callers supplying only modifier, item and logo.
 */
class GridItemHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: h_2, item: Any?, logo: a_2.() -> Unit) {
        renderGridItem(content, modifier, item, logo)
    }
}
