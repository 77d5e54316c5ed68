package analytics

import app.events.AnalyticsEvent
import app.events.EventKind
import app.markdown.ComposeErrors
import catalog.model.ArticleModel

internal class ShareClickEvent(
    private val screen: String,
    private val gameInfo: ArticleModel?
) : () -> AnalyticsEvent {

    override fun invoke(): AnalyticsEvent {
        val category = screen
        val action = "Click to Share"
        // Unlike the favourite and play events, the title is the label on every screen and no
        // operation is passed.
        val label = gameInfo?.getTitle()

        val event = ComposeErrors.createEvent(EventKind.Event, category.toString(), action, label)
        ArticlePropertiesEditor(gameInfo).addArticleProperties(event)
        return event
    }
}
