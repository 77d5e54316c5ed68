package app.games.trailers

/**
 * A fresh trailer entry starts at position 0 and muted.
 */
data class VideoTrailerState(
    var progress: Long = 0L,
    var isMuted: Boolean = true
)
