/*
 * Generic game event: invoking it builds an event from the given category, action and label, with
 * the game title as operation, then applies ArticlePropertiesEditor for gameInfo.
 */
package analytics

import app.events.AnalyticsEvent
import catalog.model.ArticleModel
import tracking.EventType
import tracking.buildEvent

internal class GameEvent(
    private val category: String,
    private val action: String,
    private val label: String?,
    private val gameInfo: ArticleModel?
) : () -> AnalyticsEvent {

    override fun invoke(): AnalyticsEvent {
        // A null gameInfo gives a null operation.
        val event = buildEvent(EventType.Event, category.toString(), action.toString(), label, gameInfo?.title)
        ArticlePropertiesEditor(gameInfo)(event)
        return event
    }
}
