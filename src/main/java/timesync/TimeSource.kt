package timesync

/**
 * Suspending read and write of a time value in milliseconds.
 */
interface TimeSource {
    suspend fun getTimeMillis(): Long
    suspend fun setTimeMillis(timeMillis: Long)
}
