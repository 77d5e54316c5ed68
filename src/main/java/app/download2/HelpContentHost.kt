package app.download2

import androidx.compose.runtime.Composable
import catalog.model.UIStructure
import ui.ColumnScope
import on.HelpContent
import u0.h_2

/**
 * Binds one UIStructure so HelpContent fits callers supplying only modifier, item and logo.
 */
class HelpContentHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: h_2, item: Any?, logo: ColumnScope.() -> Unit) {
        HelpContent(content, modifier, item, logo)
    }
}
