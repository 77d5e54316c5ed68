package app.util

import android.text.format.DateUtils

/**
 * A playback position or duration given in milliseconds, as the player shows it: "00:45", "03:20",
 * "1:02:05" past an hour.
 */
fun formatDuration(millis: Long): String = DateUtils.formatElapsedTime(millis / 1000)
