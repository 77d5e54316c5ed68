package analytics

import app.events.AnalyticsEvent
import app.events.EventKind
import app.markdown.ComposeErrors
import catalog.model.ArticleModel

internal class MobileInstallEvent(
    private val installer: AnalyticsApi.ResultStatus,
    private val gameInfo: ArticleModel?
) : () -> AnalyticsEvent {

    override fun invoke(): AnalyticsEvent {
        val category = "Event Mobile Game"
        val action = "Mobile Game APK install with Android standard installer"
        val label = "Android Installer"
        // The enum constant name of the result status becomes the operation, so renaming a
        // constant changes the reported value.
        val operation = installer.name

        val event = ComposeErrors.createEvent(EventKind.Event, category, action, label, operation)
        ArticlePropertiesEditor(gameInfo).addArticleProperties(event)
        return event
    }
}
