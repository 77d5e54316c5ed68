package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.ColumnScope
import catalog.model.UIStructure
import search2.gameSearchItem

/**
 * Binds content so gameSearchItem can be called like a composable, given modifier, article and
 * content.
 */
internal class GameSearchItemContent(private val content: UIStructure) {
    @Composable
    operator fun invoke(
        modifier: Modifier,
        article: Any?,
        content1: ((ColumnScope) -> Unit)?,
    ) {
        gameSearchItem(
            content,
            modifier,
            article,
            content1,
        )
    }
}
