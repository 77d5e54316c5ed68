package analytics

import app.events.AnalyticsEvent
import app.events.EventKind
import app.markdown.ComposeErrors
import catalog.model.ArticleModel

internal class GameEvent(
    private val category: String,
    private val action: String,
    private val label: String?,
    private val gameInfo: ArticleModel?
) : () -> AnalyticsEvent {

    override fun invoke(): AnalyticsEvent {
        // The game title is always the operation and is null without gameInfo. The label passes
        // through as given.
        val event = ComposeErrors.createEvent(EventKind.Event, category.toString(), action.toString(), label, gameInfo?.getTitle())
        ArticlePropertiesEditor(gameInfo).addArticleProperties(event)
        return event
    }
}
