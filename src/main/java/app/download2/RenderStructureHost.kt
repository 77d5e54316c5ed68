package app.download2

import androidx.compose.runtime.Composable
import app.games.herobanner.renderStructure
import catalog.model.UIStructure
import nu.a_2
import u0.h_2

/**
 * Captures the UIStructure once, letting renderStructure be called with just modifier, item and
 * logo.
 */
class RenderStructureHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: h_2, item: Any?, logo: a_2.() -> Unit) {
        renderStructure(content, modifier, item, logo)
    }
}
