/*
 * Renders the "more from" section in a lazy list item from the current article state, forwarding
 * the click callback, which may be null.
 */
package gamedetails

import ui.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.articledetails.ArticleDetailsState

// Section that renders the "more from" content
internal class GameTextSection(
    private val onClick: ((ColumnScope) -> Unit)?,
    private val state: androidx.compose.runtime.State<ArticleDetailsState>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        MoreFromSection(gameState = getGameState(state), onClick = onClick)
    }
}
