/*
 * Copies the current duration from the shared playback state into the position state.
 */
package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.playback.CommonState

fun updatePlaybackPosition(
    commonState: State<CommonState>,
    position: MutableState<Long>
) {
    position.value = commonState.value.currentDuration
}
