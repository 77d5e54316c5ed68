/*
 * Renders the user rating row in a lazy list item, reading the article details state each time it
 * composes.
 */
package gamedetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.articledetails.ArticleDetailsState
import catalog.model.ArticleModel

// Section that displays the user rating and handles rating clicks
internal class EpisodeListSection(
    private val state: androidx.compose.runtime.State<ArticleDetailsState>,
    private val dispatcher: GameDetailsViewModel,
    private val article: ArticleModel
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val gameState = getGameState(state)
        // A new handler is created on each composition, so taps go to this dispatcher and article.
        UserRatingSection(gameState, EpisodeClickHandler(dispatcher, article))
    }
}
