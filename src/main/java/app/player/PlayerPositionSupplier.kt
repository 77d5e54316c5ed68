/*
 * Creates a Compose state seeded with the progressOf result for the player's current and track
 * durations, both read through SharedUtils.getUserConfigValue. The value is computed once, so the
 * state does not follow later playback.
 */
package app.player

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.game.ResultHelper
import app.ui.support.SharedUtils
import player.PlayerState

class PlayerPositionSupplier(
    private val playerState: State<PlayerState>
) : Function0<Any?> {
    override fun invoke(): Any? {
        return mutableStateOf(
            progressOf(
                SharedUtils.getUserConfigValue(playerState).currentDuration,
                SharedUtils.getUserConfigValue(playerState).trackDuration
            )
        )
    }
}
