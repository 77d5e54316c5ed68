package app.download2

import androidx.compose.runtime.Composable
import app.games.herobanner.renderStructure
import catalog.model.UIStructure
import ui.ColumnScope
import u0.h_2

/**
 * Captures the UIStructure once, letting renderStructure be called with just modifier, item and
 * logo.
 */
class RenderStructureHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: h_2, item: Any?, logo: ColumnScope.() -> Unit) {
        renderStructure(content, modifier, item, logo)
    }
}
