/*
 * Emits an OpenArticleTabAction tagged "Track Page" for the captured track; when onEvent is null,
 * invoke does nothing.
 */
package app.tracks

import actions.OpenArticleTabAction
import catalog.model.ArticleModel
import ui.ColumnScope

class TrackPageEventAction(
    private val onEvent: ((ColumnScope) -> Unit)?,
    private val track: ArticleModel
) : Function0<Unit> {
    override fun invoke() {
        onEvent?.invoke(OpenArticleTabAction("Track Page", track))

    }
}
