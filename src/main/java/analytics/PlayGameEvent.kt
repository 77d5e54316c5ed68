/*
 * Builds the event for starting a game; invoking it creates an event categorised by screen and
 * applies ArticlePropertiesEditor for gameInfo.
 */
package analytics

import app.events.AnalyticsEvent
import catalog.model.ArticleModel
import tracking.EventType
import tracking.buildEvent

internal class PlayGameEvent(
    private val screen: String,
    private val fallbackTitle: String?,
    private val gameInfo: ArticleModel?
) : () -> AnalyticsEvent {

    override fun invoke(): AnalyticsEvent {
        val category = screen
        // On "Game Details" the action is "Click to Play", with the title as label and no
        // operation; any other screen gives "Click to Instant Play", with fallbackTitle as label
        // and the title as operation.
        val action = if (screen == "Game Details") "Click to Play" else "Click to Instant Play"
        val label = if (screen == "Game Details") gameInfo?.title else fallbackTitle
        val operation = if (screen != "Game Details") gameInfo?.title else null

        val event = buildEvent(EventType.Event, category.toString(), action, label, operation)
        ArticlePropertiesEditor(gameInfo)(event)
        return event
    }
}
