/*
 * Turns the current album id into a navigation request and then closes the player. UrlParser
 * parses the id, the result is wrapped in an OpenStructureAction with no extra parameters, and
 * that action goes to the caller's callback before Finish is dispatched.
 */
package app.player

import actions.OpenStructureAction
import androidx.compose.runtime.MutableState
import app.ui.render.buildArticleActionJson
import ui.ColumnScope
import parser.UrlParser
import player.PlayerAction

class AlbumNavigationAction(
    private val albumIdState: MutableState<String?>,
    private val onNavigate: ((ColumnScope) -> Unit)?,
    private val playerViewModel: MusicPlayerViewModel
) : Function0<Unit> {
    override fun invoke() {
        // A null album id skips everything, so the player also stays open.
        albumIdState.value?.let { albumId ->
            val article = UrlParser.parse(albumId)

            onNavigate?.let {
                it(
                    OpenStructureAction(
                        buildArticleActionJson(
                            article,
                            null
                        )
                    )
                )
            }
            playerViewModel.dispatch(PlayerAction.Finish)
        }
    }
}
