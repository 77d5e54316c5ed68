/*
 * Saves and restores one user profile as JSON text under a single DataStore preference key. It
 * encodes with kotlinx.serialization on write and decodes the current snapshot on read.
 */
package app.persistence2

import account.domain.SubscriptionRepository
import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.userdata.UserDataProfile

class UserDataProfilePersistence(private val platformPersistence: Application) : SubscriptionRepository {
    override suspend fun fetchAccount(account: UserDataProfile) {
        val string = Json.encodeToString(account)
        platformPersistence.dataStore.edit {
            it[stringPreferencesKey("currentUserProfile")] = string
        }
    }

    /**
     * Takes only the first snapshot, so the call returns once. An absent key gives null, and
     * decoding into a nullable type also turns a stored JSON null into null, while malformed text
     * throws.
     */
    override suspend fun loadAccount(): UserDataProfile? {
        val preferences = platformPersistence.dataStore.data
        val currentUserProfile = preferences.map { it[stringPreferencesKey("currentUserProfile")] }.first()
        if (currentUserProfile != null) {
            return Json.decodeFromString<UserDataProfile?>(currentUserProfile)
        }
        return null
    }
}
