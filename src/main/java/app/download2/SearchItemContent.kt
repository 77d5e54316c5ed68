/*
 * Holds a UIStructure so searchItem can be invoked like a composable with a modifier, an article
 * and optional column content.
 */
package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.ColumnScope
import catalog.model.UIStructure
import search2.searchItem

internal class SearchItemContent(private val content: UIStructure) {
    @Composable
    operator fun invoke(
        modifier: Modifier,
        article: Any?,
        content1: ((ColumnScope) -> Unit)?,
    ) {
        // Arguments pass through unchanged, with the stored content first.
        searchItem(
            content,
            modifier,
            article,
            content1,
        )
    }
}
