package app.tracks

import actions.OpenArticleTabAction
import catalog.model.ArticleModel
import events.Event

/**
 * Opens the track as an article tab; nothing happens when onEvent is null.
 */
class TrackPageEventAction(
    private val onEvent: ((Event) -> Unit)?,
    private val track: ArticleModel
) : Function0<Unit> {
    override fun invoke() {
        onEvent?.invoke(OpenArticleTabAction("Track Page", track))

    }
}
