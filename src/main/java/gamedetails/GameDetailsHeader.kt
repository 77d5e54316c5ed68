/*
 * Shows the article description as a lazy list item, read from the article details state each time
 * it composes.
 */
package gamedetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.articledetails.ArticleDetailsState

// Header that shows the game description
internal class GameDetailsHeader(
    private val state: androidx.compose.runtime.State<ArticleDetailsState>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val gameState = getGameState(state)
        GameDescription(gameState.articleDetails)
    }
}
