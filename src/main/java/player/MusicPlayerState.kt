package player

/**
 * Stop replaces the whole state, so track, list and durations fall back to these defaults.
 */
data class MusicPlayerState(
    val currentState: PlaybackStatus = PlaybackStatus.Idle,
    val currentDuration: Long = 0,
    val trackDuration: Long = 0,
    val playingTrackJson: String = "",
    val trackPosition: Int = 0,
    val currentPlayableList: List<String>? = null
)
