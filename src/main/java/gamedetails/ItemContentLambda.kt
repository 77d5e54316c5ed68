/*
 * Draws the list entry at a given index as a GameCard with no widget, passing state and
 * itemContent through.
 */
package gamedetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.games.herobanner.GameCard
import content.models.Article
import app.articledetails.ArticleDetailsState

class ItemContentLambda(
    private val items: List<Any?>,
    private val state: ArticleDetailsState,
    private val itemContent: (Any?) -> Unit,
    private val changedFlags: Int
) {

    @Composable
    operator fun invoke(
        item: LazyItemScope,
        index: Int,
    ) {
        // The cast throws ClassCastException if the item at this index is not an Article.
        val article = items[index] as Article
        GameCard(widget = null, arguments = state, onAction = itemContent, content = article)
    }
}
