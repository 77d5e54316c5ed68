package app.player

/**
 * How far [position] has come through [duration] (both in milliseconds), as the seek slider's
 * value: 0.25f at 50000 of 200000 ms; 0f while the duration is not known yet (0).
 */
fun progressOf(position: Long, duration: Long): Float =
    if (duration > 0) position.toFloat() / duration else 0f
