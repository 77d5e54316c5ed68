/*
 * Saves and restores PersistenceStructure objects as JSON strings keyed by a caller-supplied id,
 * letting one DataStore hold many structures side by side.
 */
package app.persistence2

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.persistence.PersistenceStore
import app.persistence.PersistenceStructure
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class DefaultStructurePersistence(private val persistence: Application) : PersistenceStore {

    /**
     * The id becomes the preference key unchanged, so saving twice with the same id replaces the
     * earlier structure.
     */
    override suspend fun saveStructure(id: String, structure: PersistenceStructure) {
        val json = Json.encodeToString(structure)
        persistence.dataStore.edit { it[stringPreferencesKey(id)] = json }
    }

    /**
     * Returns null for an id that was never saved.
     */
    override suspend fun retrieveStructure(id: String): PersistenceStructure? {
        return persistence.dataStore.data
            .map { it[stringPreferencesKey(id)] }
            .firstOrNull()
            ?.let { Json.decodeFromString<PersistenceStructure>(it) }
    }
}
