/*
 * A Function0 that, when invoked, passes its index and the player's current position to
 * positionCallback, falling back to 0 when player is null.
 */
package ui.dialogs

import com.google.android.exoplayer2.ExoPlayer

internal class PositionReportAction(
    val positionCallback: (Int, Long) -> Unit,
    val index: Int,
    val player: ExoPlayer?
) : Function0<Unit> {
    override fun invoke() {
        positionCallback(index, player?.currentPosition ?: 0L)
    }
}
