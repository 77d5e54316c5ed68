/*
 * Intents sent to PlayerStore, whose handleIntent turns each one into a new MusicPlayerState, a
 * PlayerEffect for the player, or both. The Set actions only overwrite one state field each.
 */
package player

sealed class PlayerAction {
    object Finish : PlayerAction()
    object Pause : PlayerAction()
    data class StartTrack(
        val articleJson: String,
        val streamingDestination: String?,
        val isDownloaded: Boolean
    ) : PlayerAction()

    object Play : PlayerAction()
    data class PlayNextTrack(val articleJson: String) : PlayerAction()
    object Complete : PlayerAction()
    object Stop : PlayerAction()
    object Rewind : PlayerAction()
    data class SetCurrentTrack(val articleJson: String) : PlayerAction()
    data class SetTrackDuration(val duration: Long) : PlayerAction()
    data class SetCurrentTrackPosition(val position: Int) : PlayerAction()
    data class SeekTo(val position: Long) : PlayerAction()
    /**
     * trackPosition and currentPlayableList are written to state only when resetPlaylist is true
     * or the list is non-empty.
     */
    data class PrepareTrack(
        val articleJson: String,
        val trackPosition: Int = 0,
        val resetPlaylist: Boolean,
        val currentPlayableList: List<String>?
    ) : PlayerAction()
}
