/*
 * Persists the current user's subscriptions as a single JSON array string under
 * "currentUserSubscription", so each save replaces the whole stored list rather than merging into
 * it.
 */
package app.persistence2

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import datasource.ItemRepository
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import subscription.models.RemoteCurrentUserSubscription

class DefaultPersistenceCurrentUserSubscription(private val platformPersistence: Application) : ItemRepository {
    /**
     * Returns null when nothing was ever saved. An empty saved list ("[]") comes back as an empty
     * list, so callers can tell the two cases apart.
     */
    override suspend fun loadItems(): List<RemoteCurrentUserSubscription>? {
        return platformPersistence.dataStore.data
            .map { it[stringPreferencesKey("currentUserSubscription")] }
            .firstOrNull()?.let { return Json.decodeFromString<List<RemoteCurrentUserSubscription>>(it) }
    }

    override suspend fun saveItems(items: List<RemoteCurrentUserSubscription>) {
        val json = Json.encodeToString(items)
        platformPersistence.dataStore.edit { it[stringPreferencesKey("currentUserSubscription")] = json }
    }
}
