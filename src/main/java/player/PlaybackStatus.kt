/*
 * Closed set of playback phases that PlayerStore writes into MusicPlayerState.currentState.
 */
package player

sealed class PlaybackStatus {
    object Ready : PlaybackStatus()
    object Idle : PlaybackStatus()
    object Stalled : PlaybackStatus()
    object Playing : PlaybackStatus()
    object Preparing : PlaybackStatus()
}
