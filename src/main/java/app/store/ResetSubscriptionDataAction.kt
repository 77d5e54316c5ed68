/*
 * Clears the user's subscriptions, first in persisted preferences and then in the in-memory store.
 */
package app.store

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.di.AppDependencies
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.persistence2.dataStore
import subscription.models.RemoteCurrentUserSubscription

class ResetSubscriptionDataAction(
    private val store: AppStore
) {
    suspend operator fun invoke(session: AppDependencies) {
        val appContext = session.application
        val emptyList = emptyList<RemoteCurrentUserSubscription>()
        // The persisted copy is stored as a JSON string
        val encoded = Json.encodeToString(emptyList)
        // Writes the encoded empty list, "[]", under the currentUserSubscription key. The edit
        // suspends until it is stored, so the in-memory store is cleared only after it finishes.
        appContext.dataStore.edit { preferences ->
            preferences[stringPreferencesKey("currentUserSubscription")] = encoded
        }
        store.internalStore.setSubscriptions(emptyList())
    }
}
