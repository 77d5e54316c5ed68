/*
 * Builds the remove-from-favourites event, categorised by screen, and runs ArticlePropertiesEditor
 * for gameInfo over it.
 */
package analytics

import app.events.AnalyticsEvent
import catalog.model.ArticleModel
import tracking.EventType
import tracking.buildEvent

internal class RemoveFavoriteEvent(
    private val screen: String,
    private val fallbackTitle: String?,
    private val gameInfo: ArticleModel?
) : () -> AnalyticsEvent {

    override fun invoke(): AnalyticsEvent {
        val category = screen
        val action = "Click to Remove from Fav"
        // Screen "Home" gives label fallbackTitle and operation gameInfo.title, while "Game
        // Details" gives label gameInfo.title and no operation.
        val label = if (screen == "Game Details") gameInfo?.title else fallbackTitle
        val operation = if (screen != "Game Details") gameInfo?.title else null

        val event = buildEvent(EventType.Event, category.toString(), action, label, operation)
        ArticlePropertiesEditor(gameInfo)(event)
        ArticlePropertiesEditor(gameInfo)(event)
        return event
    }
}
