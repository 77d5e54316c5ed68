/*
 * Keeps one UIStructure and, when an instance is called as a composable, passes it with the
 * caller's modifier, data and nullable callback to PromoScreen.
 */
package app.download2

import ui.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.banner.PromoScreen
import catalog.model.UIStructure

class ComposableWrapperFour(
    private val content: UIStructure
) {
    @Composable
    operator fun invoke(
        modifier: Modifier,
        data: Any?,
        onAction: ((ColumnScope) -> Unit)?
    ) {
        PromoScreen(content, modifier, data, onAction)
    }
}
