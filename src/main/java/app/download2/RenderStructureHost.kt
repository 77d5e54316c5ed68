/*
 * Captures a UIStructure once, and each composable invoke hands it to renderStructure together
 * with the modifier, item and logo passed in.
 */
package app.download2

import androidx.compose.runtime.Composable
import app.games.herobanner.renderStructure
import catalog.model.UIStructure
import ui.ColumnScope
import androidx.compose.ui.Modifier

class RenderStructureHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, item: Any?, logo: ColumnScope.() -> Unit) {
        renderStructure(content, modifier, item, logo)
    }
}
