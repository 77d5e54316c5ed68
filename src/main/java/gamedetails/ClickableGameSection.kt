/*
 * Draws the game header as a lazy list item, reading the article details state each time it
 * composes and passing the optional click callback through unchanged.
 */
package gamedetails

import ui.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.articledetails.ArticleDetailsState

// Section that renders clickable game header with tap interaction support
internal class ClickableGameSection(
    private val onClick: ((ColumnScope) -> Unit)?,
    private val state: androidx.compose.runtime.State<ArticleDetailsState>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        GameHeader(gameState = getGameState(state), onClick = onClick)
    }
}
