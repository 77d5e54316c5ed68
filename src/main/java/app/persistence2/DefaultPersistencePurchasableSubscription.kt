/*
 * Caches the list of purchasable subscriptions as one JSON string under "purchasableSubscription",
 * overwriting the whole list on each store.
 */
package app.persistence2

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import datasource.ItemStore
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import subscription.models.PurchasableSubscription

class DefaultPersistencePurchasableSubscription(private val platformPersistence: Application) : ItemStore {
    override suspend fun storeItems(items: List<PurchasableSubscription>) {
        // Encodes before entering edit, so a serialization failure throws without touching the
        // stored value.
        val json = Json.encodeToString(items)
        platformPersistence.dataStore.edit {
            it[stringPreferencesKey("purchasableSubscription")] = json
        }
    }

    /**
     * Gives null when no list was stored. Malformed stored JSON makes decodeFromString throw
     * rather than return null.
     */
    override suspend fun loadItems(): List<PurchasableSubscription>? {
        return platformPersistence.dataStore.data
            .map { it[stringPreferencesKey("purchasableSubscription")] }
            .firstOrNull()
            ?.let { Json.decodeFromString<List<PurchasableSubscription>>(it) }
    }
}
