/*
 * Builds the add-to-favourites event: invoking an instance creates an event categorised by screen,
 * then runs ArticlePropertiesEditor for gameInfo over it before returning it.
 */
package analytics

import app.events.AnalyticsEvent
import catalog.model.ArticleModel
import tracking.EventType
import tracking.buildEvent

internal class AddFavoriteEvent(
    private val screen: String,
    private val fallbackTitle: String?,
    private val gameInfo: ArticleModel?
) : () -> AnalyticsEvent {

    override fun invoke(): AnalyticsEvent {
        val category = screen
        val action = "Click to Add to Fav"
        // On "Game Details" the title is the label and there is no operation; elsewhere
        // fallbackTitle is the label and the title moves to operation, e.g. screen "Home" gives
        // label fallbackTitle, operation gameInfo.title.
        val label = if (screen == "Game Details") gameInfo?.title else fallbackTitle
        val operation = if (screen != "Game Details") gameInfo?.title else null

        val event = buildEvent(EventType.Event, category.toString(), action, label, operation)
        ArticlePropertiesEditor(gameInfo)(event)
        return event
    }
}
