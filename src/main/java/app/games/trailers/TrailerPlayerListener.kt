package app.games.trailers

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.Player

/**
 * Moves to the next trailer when playback ends. Only onPlaybackStateChanged acts.
 */
class TrailerPlayerListener(
    val trailerStates: MutableState<MutableMap<Int, VideoTrailerState>>,
    val trackIndex: MutableState<Int>,
    val mutedState: MutableState<Boolean>,
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            // Playback reached the end: reset the current trailer and move on to the next one
            Player.STATE_ENDED -> {
                trailerStates.value.apply {
                    setOrReplace(
                        trackIndex.value,
                        VideoTrailerState(
                            progress = 0L,
                            isMuted = mutedState.value
                        )
                    )
                }
                // No upper bound is applied here. A reader of trackIndex must handle a value equal
                // to the number of trailers.
                trackIndex.value = trackIndex.value + 1
            }
        }
    }
}
