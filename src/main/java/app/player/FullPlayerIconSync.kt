/*
 * Picks the play or pause drawable for the current playback status and stores it in the given
 * state.
 */
package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.playback.CommonState
import player.PlaybackStatus

fun updatePlayPauseIcon(
    commonState: State<CommonState>,
    playRes: MutableState<Int?>
) {
    val status = commonState.value.currentState
    val resId = when (status) {
        is PlaybackStatus.Playing -> es.vodafone.games.R.drawable.ic_music_pause_button
        is PlaybackStatus.Ready, PlaybackStatus.Idle, PlaybackStatus.Preparing -> null
        is PlaybackStatus.Stalled -> es.vodafone.games.R.drawable.ic_music_play_button
    }
    playRes.value = resId
}
