/*
 * Builds the event for a mobile game APK installed with the standard Android installer: category,
 * action and label are fixed, the operation is the name of the installer result status, and
 * ArticlePropertiesEditor for gameInfo is applied.
 */
package analytics

import app.events.AnalyticsEvent
import catalog.model.ArticleModel
import tracking.EventType
import tracking.buildEvent

internal class MobileInstallEvent(
    private val installer: AnalyticsApi.ResultStatus,
    private val gameInfo: ArticleModel?
) : () -> AnalyticsEvent {

    override fun invoke(): AnalyticsEvent {
        val category = "Event Mobile Game"
        val action = "Mobile Game APK install with Android standard installer"
        val label = "Android Installer"
        val operation = installer.name

        val event = buildEvent(EventType.Event, category, action, label, operation)
        ArticlePropertiesEditor(gameInfo)(event)
        return event
    }
}
