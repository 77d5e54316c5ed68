/*
 * Renders a list item as GameDetailsHeader with the current state.
 */
package gamedetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.articledetails.ArticleDetailsState
import app.articledetails.ArticleEvent
import app.ui.support.SharedUtils
import catalog.model.ArticleModel
import ui.ColumnScope

@Composable
internal fun LazyItemScope.ItemContent(
    onAction: (ColumnScope) -> Unit,
    viewModel: GameDetailsViewModel,
    state: State<ArticleDetailsState>,
    details: ArticleModel,
) {
    // The callback first resets the store's event. It then logs the analytics event that
    // submitReview builds from the "Game Details" label, the title and the article.
    GameDetailsHeader(state.value, onAction, viewModel, {
        viewModel.dispatch(ArticleEvent.ResetEvent)
        val publications = SharedUtils.getPublicationsProvider()
        SharedUtils.logAnalyticsEvent(
            publications.submitReview("Game Details", details.title, details)
        )
    })
}
