/*
 * Keeps device settings in the preferences DataStore as JSON and mirrors the latest value into a
 * shared flow. On creation a background read publishes what is stored, or defaults if nothing is.
 * Later saves write first and then publish. Both paths run under one mutex, so an initial read
 * that runs late reads the newer save instead of replaying an older value over it.
 */
package app.persistence2

import account.SessionRepository
import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import settings.DeviceSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class DefaultPersistenceDeviceSettings(private val platformPersistence: Application) : SessionRepository {

    /**
     * Replays one value to new collectors and drops the oldest instead of suspending, so emit
     * returns at once even when collectors are slow.
     */
    val _deviceSettingsState: MutableSharedFlow<DeviceSettings> =
        MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    // Orders the initial publish against saves so the replayed value matches what is stored.
    private val settingsLock = Mutex()

    // Publishes the stored settings once when the persistence is created.
    init {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            settingsLock.withLock { _deviceSettingsState.emit(refreshSession()) }
        }
    }

    override suspend fun authenticate(session: DeviceSettings) {
        val json = Json.encodeToString(session)
        settingsLock.withLock {
            platformPersistence.dataStore.edit { it[stringPreferencesKey("deviceSettings")] = json }
            _deviceSettingsState.emit(session)
        }
    }

    /**
     * A missing key and a stored JSON null both fall back to DeviceSettings.defaults().
     */
    override suspend fun refreshSession(): DeviceSettings {
        return platformPersistence.dataStore.data
            .map { it[stringPreferencesKey("deviceSettings")] }
            .firstOrNull()
            ?.let { Json.decodeFromString<DeviceSettings?>(it) }
            ?: DeviceSettings.defaults()
    }
}
