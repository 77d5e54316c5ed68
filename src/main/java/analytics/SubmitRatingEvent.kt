/*
 * Builds the rating submission event with a fixed category, action and label; the rating string is
 * sent as the operation, e.g. rating "4" gives operation "4", and ArticlePropertiesEditor for
 * gameInfo is applied.
 */
package analytics

import app.events.AnalyticsEvent
import catalog.model.ArticleModel
import tracking.EventType
import tracking.buildEvent

internal class SubmitRatingEvent(
    private val rating: String,
    private val gameInfo: ArticleModel?
) : () -> AnalyticsEvent {

    override fun invoke(): AnalyticsEvent {
        val category = "Event Game"
        val action = "Click Submit Rating"
        val label = "Click Submit Rating"
        val operation = rating

        val event = buildEvent(EventType.Event, category, action, label, operation)
        ArticlePropertiesEditor(gameInfo)(event)
        return event
    }
}
