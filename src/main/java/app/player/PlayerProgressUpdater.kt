/*
 * Writes into progressState the progressOf result for the duration state and the player's track
 * duration. Each invocation recomputes it only once, so the caller must invoke it again to keep
 * progress current.
 */
package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.game.ResultHelper
import app.ui.support.SharedUtils
import kotlinx.coroutines.CoroutineScope
import player.PlayerState

class PlayerProgressUpdater(
    private val durationState: State<Long>,
    private val playerState: State<PlayerState>,
    private val progressState: MutableState<Float>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        progressState.value = progressOf(
            durationState.value,
            SharedUtils.getUserConfigValue(playerState).trackDuration
        )
    }
}
