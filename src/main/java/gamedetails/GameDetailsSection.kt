/*
 * Renders the artworks carousel in a lazy list item. It passes the current article state, the
 * current value of the visibility flag and the view model for dispatching events.
 */
package gamedetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.articledetails.ArticleDetailsState

// Section that displays the artworks carousel
internal class GameDetailsSection(
    private val state: androidx.compose.runtime.State<ArticleDetailsState>,
    private val visible: androidx.compose.runtime.State<Boolean>,
    private val dispatcher: GameDetailsViewModel
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val gameState = getGameState(state)
        ArtworksCarousel(gameState, visible.value, dispatcher)
    }
}
