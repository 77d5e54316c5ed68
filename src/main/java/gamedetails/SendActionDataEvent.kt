/*
 * When onAction is set, it logs a fetch analytics event for the current article id. It then
 * serializes the action map to JSON and passes it as an OpenStructureAction. When onAction is null
 * it does nothing, including no logging.
 */
package gamedetails

import ui.ColumnScope
import actions.OpenStructureAction
import app.articledetails.ArticleDetailsState
import app.ui.support.SharedUtils.getPublicationsProvider
import app.ui.support.SharedUtils.logAnalyticsEvent
import com.google.gson.Gson

// Event that logs article fetch analytics and sends action data for navigation
internal class SendActionDataEvent(
    private val onAction: ((ColumnScope) -> Unit)?,
    private val state: ArticleDetailsState,
    private val gson: Gson,
    private val actionData: Map<String, Any>
) : () -> Unit {
    override fun invoke() {
        if (onAction != null) {
            logAnalyticsEvent(getPublicationsProvider().fetchArticle(state.articleDetails.id))
            val jsonString = gson.toJson(actionData)
            onAction(OpenStructureAction(jsonString))
        }
    }
}
