/*
 * Persists translation text, the chosen translation language and a JSON object of available
 * languages in DataStore, and mirrors the first two into replaying shared flows. On construction,
 * two background coroutines load the stored values and seed the flows. Later writes store first
 * and then emit, each under one mutex, so each store stays paired with its emit. The JSON object
 * is read on demand rather than through a flow.
 */
package app.persistence2

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.serialization.json.JsonObject
import app.errors.TranslationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.user.data.UserDataRepository

class TranslationPersistence(
    private val sPref: Application,
    private val platformAssetsAccess: PlatformAssetsAccess
) : UserDataRepository {

    /**
     * Replay 1 with DROP_OLDEST keeps only the latest value for new collectors, so emit never
     * suspends.
     */
    private val translationsFlow =
        MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val languageFlow =
        MutableSharedFlow<String?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val storeLock = Mutex()

    /**
     * If the translation load throws, that coroutine ends without emitting, and profileFlow has
     * nothing to replay until deleteToken runs.
     */
    init {
        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            storeLock.withLock { translationsFlow.emit(retrieveTranslations()) }
        }

        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            storeLock.withLock { languageFlow.emit(getToken()) }
        }
    }

    /**
     * Stores the given text under the translations key and then publishes it, so later
     * retrieveTranslations calls return it instead of the asset.
     */
    override suspend fun deleteToken(token: String) {
        storeLock.withLock {
            setString(sPref, "translations", token)
            translationsFlow.emit(token)
        }
    }

    override suspend fun updateProfile(profile: JsonObject) {
        val string = Json.encodeToString(profile)
        sPref.dataStore.edit {
            it[stringPreferencesKey("availableLanguages")] = string
        }
    }

    /**
     * Reads only the current snapshot via first(). It returns null when the key is unset, and
     * malformed stored JSON makes decoding throw.
     */
    override suspend fun loadProfile(): JsonObject? {
        val value = sPref.dataStore.data.map { it[stringPreferencesKey("availableLanguages")] }.first()
        if (value != null) {
            return Json.decodeFromString<JsonObject>(value)
        }
        return null
    }

    override suspend fun getToken(): String? {
        return getString(sPref, "translateLanguage")
    }

    override suspend fun saveToken(token: String) {
        storeLock.withLock {
            setString(sPref, "translateLanguage", token)
            languageFlow.emit(token)
        }
    }

    /**
     * Returns the mutable flow itself, so callers can emit into it directly without storing
     * anything.
     */
    override fun tokenFlow(): MutableSharedFlow<String?> {
        return languageFlow
    }

    override fun profileFlow(): MutableSharedFlow<String> {
        return translationsFlow
    }

    // Stored translations win; otherwise the bundled asset is used.
    suspend fun retrieveTranslations(): String {
        val value = getString(sPref, "translations")
        if (value != null) {
            return value
        }
        // Throws TranslationException when neither a stored value nor a bundled asset exists; an IOException from
        // the asset read propagates.
        return platformAssetsAccess.getFallbackTranslation() ?: throw TranslationException()
    }
}
