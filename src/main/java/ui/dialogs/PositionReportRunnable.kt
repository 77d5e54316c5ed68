/*
 * When invoked, sends index and the player's current position to positionCallback, reporting 0
 * whenever player is null.
 */
package ui.dialogs

import com.google.android.exoplayer2.ExoPlayer

class PositionReportRunnable(
    val positionCallback: (Int, Long) -> Unit,
    val index: Int,
    val player: ExoPlayer?
) : Function0<Unit> {
    override fun invoke() {
        positionCallback(index, player?.currentPosition ?: 0L)
    }
}
