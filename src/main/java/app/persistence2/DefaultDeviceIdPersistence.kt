/*
 * Writes a Long under the preference key "deviceId" through setTimeMillis, and retrieveDeviceId
 * throws MissingDeviceIdException when getAllPreferences returns null.
 */
package app.persistence2

import android.app.Application
import androidx.datastore.preferences.core.edit
import errors.MissingDeviceIdException
import timesync.TimeSource

class DefaultDeviceIdPersistence(private val application: Application) : TimeSource {

    override suspend fun retrieveDeviceId(): Long {
        return getAllPreferences(application) ?: throw MissingDeviceIdException()
    }

    override suspend fun setTimeMillis(timeMillis: Long) {
        application.dataStore.edit { it.setLongAction("deviceId", timeMillis) }
    }
}
