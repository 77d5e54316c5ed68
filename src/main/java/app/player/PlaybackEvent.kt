/*
 * Enumerates the play, pause and stop playback events.
 */
package app.player

enum class PlaybackEvent {
    ON_PLAY,
    ON_PAUSE,
    ON_STOP
}
