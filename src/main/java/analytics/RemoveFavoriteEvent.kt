package analytics

import app.events.AnalyticsEvent
import app.events.EventKind
import app.markdown.ComposeErrors
import catalog.model.ArticleModel

internal class RemoveFavoriteEvent(
    private val screen: String,
    private val fallbackTitle: String?,
    private val gameInfo: ArticleModel?
) : () -> AnalyticsEvent {

    override fun invoke(): AnalyticsEvent {
        val category = screen
        val action = "Click to Remove from Fav"
        // On "Game Details" the title is the label and the operation is null. On other screens
        // fallbackTitle is the label and the title is the operation.
        val label = if (screen == "Game Details") gameInfo?.getTitle() else fallbackTitle
        val operation = if (screen != "Game Details") gameInfo?.getTitle() else null

        val event = ComposeErrors.createEvent(EventKind.Event, category.toString(), action, label, operation)
        ArticlePropertiesEditor(gameInfo).addArticleProperties(event)
        ArticlePropertiesEditor(gameInfo).addArticleProperties(event)
        return event
    }
}
