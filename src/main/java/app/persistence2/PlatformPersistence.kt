/*
 * Reads and writes typed entries in one preferences DataStore attached to the Application. The
 * readers take only the current snapshot via firstOrNull, and setString commits one edit. The
 * MutablePreferences extensions only set a typed key, so they take effect when called inside an
 * edit block, which commits them together.
 */
package app.persistence2

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.core.stringPreferencesKey as newNamedKey
import androidx.datastore.preferences.preferencesDataStore

// Lazily created, process-wide preferences DataStore without migrations, in the file "app_preferences".
internal val Application.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "app_preferences",
    produceMigrations = { emptyList() },
    scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
)

/**
 * Returns null if the wrapped flow completes without emitting.
 */
internal suspend fun getAllPreferences(app: Application) = LongFlowSource(app.dataStore.data).firstOrNull()

internal suspend fun getString(app: Application, key: String): String? {
    // Returns null when the key is absent; only the first snapshot is read, so later writes are
    // not observed.
    return app.dataStore.data.map { preferences ->
        preferences[newNamedKey(key)]
    }.firstOrNull()
}

/**
 * edit suspends until the change is written, and a write failure surfaces here as an exception.
 */
internal suspend fun setString(app: Application, key: String, value: String) {
    app.dataStore.edit { preferences ->
        preferences[newNamedKey(key)] = value
    }
}

internal fun MutablePreferences.setBooleanAction(name: String, value: Boolean) {
    this[booleanPreferencesKey(name)] = value
}

internal fun MutablePreferences.setListValueAction(name: String, value: String) {
    this[newNamedKey(name)] = value
}

internal fun MutablePreferences.setLongAction(name: String, value: Long) {
    this[longPreferencesKey(name)] = value
}

/**
 * Uses a string key, as setListValueAction does, so both write the same entry when given the same
 * name.
 */
internal fun MutablePreferences.setObjectValueAction(name: String, value: String) {
    this[newNamedKey(name)] = value
}
