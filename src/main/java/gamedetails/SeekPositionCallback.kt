package gamedetails

import com.google.android.exoplayer2.ExoPlayer

// Callback that reports the player's current position for a video item
internal class SeekPositionCallback(
    private val onSeek: (Int, Long) -> Unit,
    private val index: Int,
    private val player: ExoPlayer
) : () -> Unit {
    /**
     * The position is sampled at each call, so every call reports current playback.
     */
    override fun invoke() {
        onSeek(index, player.currentPosition)
    }
}
