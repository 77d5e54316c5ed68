/*
 * Commands that PlayerStore emits through its effect publisher, alongside or instead of a state
 * change, for the code driving the player to act on.
 */
package player

sealed class PlayerEffect {
    object Stopped : PlayerEffect()
    object Paused : PlayerEffect()
    object Completed : PlayerEffect()

    data class PlayNextTrack(val articleJson: String) : PlayerEffect()

    /**
     * @Param position: Set a seek position
     */
    data class SeekToPosition(val position: Long) : PlayerEffect()
    object Reset : PlayerEffect()
    data class StartNewTrack(
        val streamingDestination: String?,
        val isDownloaded: Boolean,
        val articleJson: String
    ) : PlayerEffect()

    object Playing : PlayerEffect()

}
