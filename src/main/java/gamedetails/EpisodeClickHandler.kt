/*
 * Turns a star rating tap into a dispatched rating event, followed by a logged search analytics
 * event.
 */
package gamedetails

import app.articledetails.ArticleEvent
import app.ui.support.SharedUtils.getPublicationsProvider
import app.ui.support.SharedUtils.logAnalyticsEvent
import catalog.model.ArticleModel

// Handler that processes rating clicks and tracks analytics
internal class EpisodeClickHandler(
    private val dispatcher: GameDetailsViewModel,
    private val article: ArticleModel
) : (Int) -> Unit {
    override fun invoke(stars: Int) {
        dispatcher.dispatch(ArticleEvent.SubmitUserRating(stars))
        // The star count is passed as text, so a 4-star tap searches with "4".
        val articleSearchEvent = getPublicationsProvider()
            .searchArticles("$stars", article)
        logAnalyticsEvent(articleSearchEvent)
    }
}
