/*
 * Suspending access to a Long device id and a millisecond time setter.
 */
package timesync

interface TimeSource {
    suspend fun retrieveDeviceId(): Long
    suspend fun setTimeMillis(timeMillis: Long)
}
