package app.games.trailers

/**
 * A fresh trailer entry starts at position 0 and muted. Serializable, as the trailers' saved state
 * holds it.
 */
data class VideoTrailerState(
    var progress: Long = 0L,
    var isMuted: Boolean = true
) : java.io.Serializable
