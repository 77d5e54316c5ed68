/*
 * Requests game details. On invoke it checks the autoplay setting for the url, then dispatches a
 * GetGameDetails event carrying the id, the title and that flag.
 */
package gamedetails

import android.content.Context
import actions.BaseAction
import app.articledetails.ArticleEvent
import settings.isAutoplayEnabled

// Action that dispatches a game details event
internal class ReportGameAction(
    private val dispatcher: GameDetailsViewModel,
    private val gameId: Long,
    private val title: String,
    private val url: String,
    private val context: Context
) : BaseAction() {
    override fun invoke() {
        val available = isAutoplayEnabled(context, url)
        dispatcher.dispatch(ArticleEvent.GetGameDetails(gameId, title, available))
    }
}
