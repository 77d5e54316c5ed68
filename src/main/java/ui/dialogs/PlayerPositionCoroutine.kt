/*
 * Reports the player's current position for the given index, using 0 when there is no player.
 */
package ui.dialogs

import com.google.android.exoplayer2.ExoPlayer

internal suspend fun PlayerPositionCoroutine(
    positionCallback: (Int, Long) -> Unit,
    index: Int, player: ExoPlayer?
) {
    positionCallback(index, player?.currentPosition ?: 0L)
}
