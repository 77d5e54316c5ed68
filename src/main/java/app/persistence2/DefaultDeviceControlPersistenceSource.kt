/*
 * Stores a device UUID as a JSON string under the preference key "uuid" and keeps the newest value
 * in a replaying shared flow. A background coroutine started at construction loads the stored
 * value and emits it. persistUUID writes and then emits under the same mutex, so the two emissions
 * never interleave.
 */
package app.persistence2

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.lookup.Resolver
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

class DefaultDeviceControlPersistenceSource(private val application: Application) : Resolver {

    /**
     * Replay of one with DROP_OLDEST keeps only the newest UUID and lets emit return without
     * suspending.
     */
    private val uuidState: MutableSharedFlow<String?> = MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val uuidLock = Mutex()

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            uuidLock.withLock { uuidState.emit(retrieveUUID()) }
        }
    }

    override suspend fun retrieveUUID(): String? {
        return application.dataStore.data
            .map { preferences -> preferences[stringPreferencesKey("uuid")] }
            .firstOrNull()
            ?.let { data -> Json.decodeFromString<String>(data) }
    }

    override suspend fun persistUUID(uuid: String) {
        // Encodes as a JSON string literal, so abc is stored with quotes around it, as "abc".
        val data = Json.encodeToString(uuid)
        uuidLock.withLock {
            application.dataStore.edit { it.setObjectValueAction("uuid", data) }
            uuidState.emit(uuid)
        }
    }
}
