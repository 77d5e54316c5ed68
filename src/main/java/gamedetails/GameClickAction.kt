package gamedetails

import androidx.compose.runtime.MutableState
import content.models.ArtworkData

// Action for clicking on a game to mark it expanded and select it
internal class GameClickAction(
    private val selectedGame: MutableState<ArtworkData>,
    private val game: ArtworkData,
    private val onDismiss: () -> Unit,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    /**
     * Unlike the video selection action, this sets expanded to true and reports no seek position.
     */
    override fun invoke() {
        expanded.value = true
        selectedGame.value = game
        onDismiss()
    }
}
