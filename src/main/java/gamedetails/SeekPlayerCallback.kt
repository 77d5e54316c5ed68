package gamedetails

import com.google.android.exoplayer2.ExoPlayer

// Callback that reports the player's current position for an item
internal class SeekPlayerCallback(
    private val onSeek: (Int, Long) -> Unit,
    private val index: Int,
    private val player: ExoPlayer
) : () -> Unit {
    /**
     * The position is read when the callback runs, not when it is built.
     */
    override fun invoke() {
        onSeek(index, player.currentPosition)
    }
}
