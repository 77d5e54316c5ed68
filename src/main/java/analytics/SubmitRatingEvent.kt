package analytics

import app.events.AnalyticsEvent
import app.events.EventKind
import app.markdown.ComposeErrors
import catalog.model.ArticleModel

internal class SubmitRatingEvent(
    private val rating: String,
    private val gameInfo: ArticleModel?
) : () -> AnalyticsEvent {

    override fun invoke(): AnalyticsEvent {
        val category = "Event Game"
        val action = "Click Submit Rating"
        val label = "Click Submit Rating"
        // The rating string is sent as the operation. Category, action and label are fixed, so
        // only the rating and article properties vary.
        val operation = rating

        val event = ComposeErrors.createEvent(EventKind.Event, category, action, label, operation)
        ArticlePropertiesEditor(gameInfo).addArticleProperties(event)
        return event
    }
}
