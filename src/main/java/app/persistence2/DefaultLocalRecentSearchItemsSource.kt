/*
 * Stores the recent-search list as one JSON string under the "recentSearchItems" key of the
 * application's preferences DataStore. Each save encodes the whole list, and each load decodes it.
 */
package app.persistence2

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.recentsearch2.RecentSearchItem
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.recentsearch.source.RecentSearchItemsDataSource

class DefaultLocalRecentSearchItemsSource(private val persistence: Application) : RecentSearchItemsDataSource {
    /**
     * Reads only the first snapshot of the preferences. A missing key gives null rather than an
     * empty list, and a stored string that fails to decode throws.
     */
    override suspend fun loadItems(): List<RecentSearchItem>? {
        return persistence.dataStore.data
            .map { it[stringPreferencesKey("recentSearchItems")] }
            .firstOrNull()?.let { return Json.decodeFromString<List<RecentSearchItem>>(it) }
    }

    override suspend fun saveItems(items: List<RecentSearchItem>) {
        val json = Json.encodeToString(items)
        persistence.dataStore.edit { it[stringPreferencesKey("recentSearchItems")] = json }
    }
}
