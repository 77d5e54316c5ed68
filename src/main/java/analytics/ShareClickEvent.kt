/*
 * Builds the share-click event: the category is the screen, the label is the game title (null when
 * gameInfo is null), no operation argument is passed, and ArticlePropertiesEditor for gameInfo is
 * applied.
 */
package analytics

import app.events.AnalyticsEvent
import catalog.model.ArticleModel
import tracking.EventType
import tracking.buildEvent

internal class ShareClickEvent(
    private val screen: String,
    private val gameInfo: ArticleModel?
) : () -> AnalyticsEvent {

    override fun invoke(): AnalyticsEvent {
        val category = screen
        val action = "Click to Share"
        val label = gameInfo?.title

        val event = buildEvent(EventType.Event, category.toString(), action, label)
        ArticlePropertiesEditor(gameInfo)(event)
        return event
    }
}
