/*
 * Selects a video artwork. It stores the game as selected, collapses the expanded state, reports
 * the index with the player's position and then calls onDismiss.
 */
package gamedetails

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ExoPlayer
import content.models.ArtworkData

// Action for selecting games and controlling video playback
internal class GameSelectionAction(
    private val selectedGame: MutableState<ArtworkData>,
    private val game: ArtworkData,
    private val onSeek: (Int, Long) -> Unit,
    private val index: Int,
    private val player: ExoPlayer,
    private val onDismiss: () -> Unit,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        selectedGame.value = game
        expanded.value = false
        // The position is read at tap time, so it reflects where playback is now.
        onSeek(index, player.currentPosition)
        onDismiss()
    }
}
