/*
 * Keeps an auth token as JSON under the preference key "token" and mirrors the latest value in a
 * replaying shared flow. At construction a background coroutine loads the stored token and emits
 * it. saveToken writes the preference and then emits, under the same mutex, so the two emissions
 * run one after the other and the flow ends up holding what the store last received.
 */
package app.persistence2

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import auth.AuthStorage
import auth.PersistenceToken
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

class DefaultAuthPersistenceSource(private val application: Application) : AuthStorage {

    /**
     * Replay of one with DROP_OLDEST means emit returns without suspending and each new collector
     * gets the latest token at once; before the first emission, collectors wait.
     */
    private val tokenState = MutableSharedFlow<PersistenceToken?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val tokenLock = Mutex()

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            tokenLock.withLock { tokenState.emit(loadToken()) }
        }
    }

    override suspend fun saveToken(token: PersistenceToken?) {
        // Encoding happens before the lock is taken; a null token becomes the JSON text null,
        // which loadToken decodes back to null.
        val encodeToString = Json.encodeToString(token)
        tokenLock.withLock {
            application.dataStore.edit { it.setObjectValueAction("token", encodeToString) }
            tokenState.emit(token)
        }
    }

    override suspend fun loadToken(): PersistenceToken? {
        // Reads only the first snapshot of the store; a missing key gives null without any
        // decoding.
        return application.dataStore.data
            .map { preferences -> preferences[stringPreferencesKey("token")] }
            .firstOrNull()
            ?.let { data -> Json.decodeFromString<PersistenceToken?>(data) }
    }

    override fun observeToken(): MutableSharedFlow<PersistenceToken?> = tokenState
}
