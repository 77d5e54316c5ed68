/*
 * Keeps one UIStructure and, when an instance is called as a composable, passes it with the
 * caller's modifier, data and nullable callback to HeroContent.
 */
package app.download2

import ui.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.artist.HeroContent
import catalog.model.UIStructure

class ComposableWrapperSix(
    private val content: UIStructure
) {
    @Composable
    operator fun invoke(
        modifier: Modifier,
        data: Any?,
        onAction: ((ColumnScope) -> Unit)?
    ) {
        HeroContent(content, modifier, data, onAction)
    }
}
