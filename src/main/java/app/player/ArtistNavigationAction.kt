/*
 * Opens the artist page from the player and then closes it. The parsed artist id becomes an
 * OpenStructureAction, and its parameters map holds one "artist_id" entry taken from the articleId
 * of the parsed artist name state.
 */
package app.player

import actions.OpenStructureAction
import androidx.compose.runtime.MutableState
import app.game.ResultHelper
import app.ui.render.buildArticleActionJson
import ui.ColumnScope
import parser.UrlParser
import player.PlayerAction

class ArtistNavigationAction(
    private val artistIdState: MutableState<String?>,
    private val onNavigate: ((ColumnScope) -> Unit)?,
    private val playerViewModel: MusicPlayerViewModel,
    private val artistNameState: MutableState<String?>
) : Function0<Unit> {
    override fun invoke() {
        // A null artist id skips both navigation and the Finish dispatch. A null artist name only
        // makes the "artist_id" value null.
        artistIdState.value?.let { artistId ->
            val article = UrlParser.parse(artistId)

            onNavigate?.let {
                it(
                    OpenStructureAction(
                        buildArticleActionJson(
                            article,
                            mapOf(
                                Pair(
                                    "artist_id",
                                    artistNameState.value?.let { name ->
                                        UrlParser.parse(name).articleId
                                    }
                                )
                            )
                        )
                    )
                )
            }
            // Finish is dispatched even when onNavigate is null, so the player still closes.
            playerViewModel.dispatch(PlayerAction.Finish)
        }
    }
}
