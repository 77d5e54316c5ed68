/*
 * Gives the dismiss callback an action about the playing track, labelled "FullPlayer". It is a
 * share action when showFlag is set and an open-article action otherwise, and both carry the
 * parsed track's title and the parsed track itself.
 */
package app.player

import actions.OpenArticleAction
import actions.ShareTextAction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui.support.SharedUtils
import ui.ColumnScope
import parser.UrlParser
import player.PlayerState

class ShowPlayerSheetAction(
    private val showFlag: MutableState<Boolean>,
    private val playerState: State<PlayerState>,
    private val onDismiss: ((ColumnScope) -> Unit)?
) : Function0<Unit> {
    override fun invoke() {
        // Without a callback, nothing is built or parsed.
        if (onDismiss != null) {
            val actionBuilder =
                if (showFlag.value) {
                    // The title is parsed from playerState.value directly, while the track is
                    // parsed from the value returned by SharedUtils.getUserConfigValue.
                    ShareTextAction(
                        "FullPlayer",
                        UrlParser.parse(playerState.value.playingTrackJson).title,
                        UrlParser.parse(SharedUtils.getUserConfigValue(playerState).playingTrackJson)
                    )
                } else {
                    OpenArticleAction(
                        "FullPlayer",
                        UrlParser.parse(playerState.value.playingTrackJson).title,
                        UrlParser.parse(SharedUtils.getUserConfigValue(playerState).playingTrackJson)
                    )
                }
            onDismiss(actionBuilder)
        }
    }
}
