/*
 * Listens to an ExoPlayer; when playback ends and isPlaying(isVisible) holds, it seeks back to the
 * start and pauses, so the clip is ready to replay.
 */
package app.banner

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

class PlayerEventListener(
    val player		: ExoPlayer,
    val isVisible	: MutableState<Boolean>
) : Player.Listener{

    override fun onPlaybackStateChanged(p0: Int) {
        if (p0 == Player.STATE_ENDED && isPlaying(isVisible)) {
            player.seekTo(0)
            player.pause()
        }
    }
}
