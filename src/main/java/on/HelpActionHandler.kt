/*
 * Routes actions raised by the rendered help structure. An OpenFileAction is first passed to the
 * imported tracking helper, then its path is either opened through the UriHandler or dispatched to
 * the view model as OpenStaticContent. Any other action is ignored.
 */
package on

import androidx.compose.ui.platform.UriHandler
import help.HelpIntent
import actions.OpenFileAction
import ui.ColumnScope
import app.ui.support.SharedUtils.getPublicationsProvider as analytics
import app.ui.support.SharedUtils.logAnalyticsEvent as track

class HelpActionHandler(
    private val uriHandler: UriHandler,
    private val viewModel: HelpViewModel
) : (ColumnScope) -> Unit {
    override fun invoke(action: ColumnScope) {
         when (action) {
             is OpenFileAction -> {
                 val api = analytics()
                 // The event is reported before the branch, so both web links and in-app pages go
                 // through it.
                 track(api.fetchSection(action.path))
                 // Web links open externally; anything else is a page inside the app.
                 if (action.path.startsWith("http")) {
                     uriHandler.openUri(action.path)
                 } else {
                     viewModel.dispatch(HelpIntent.OpenStaticContent(action.path))
                 }
             }
            else -> Unit
        }
    }
}
