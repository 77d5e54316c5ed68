/*
 * Keeps a favorite id list per content category in preferences DataStore, each stored as one JSON
 * string under a key built from the mapped category. Seven of these categories are mirrored in
 * replaying shared flows. At construction each flow is seeded by reading its stored list through
 * searchSuggestions. After that, saveHistory writes the new list and then emits it to the matching
 * flow, so collectors of the id getters see the latest list without rereading storage.
 */
package app.persistence2

import app.download2.mapContentType
import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import app.versionupdate.api.SearchHistoryRepository

import content.models.ContentType2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class FavoritesPersistenceSource(val application: Application) : SearchHistoryRepository {

    /**
     * replay = 1 gives a late collector the last list at once, and with DROP_OLDEST emit never
     * suspends: a newer list replaces the older one. A null value means no list was stored for
     * that category.
     */
    val onlineGamesState = MutableSharedFlow<List<String>?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val gameState = MutableSharedFlow<List<String>?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val albumState = MutableSharedFlow<List<String>?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val artistState = MutableSharedFlow<List<String>?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val trackState = MutableSharedFlow<List<String>?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val playlistState = MutableSharedFlow<List<String>?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val audiobookState = MutableSharedFlow<List<String>?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        // Each flow starts with the favorites stored for its category
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            onlineGamesState.emit(searchSuggestions(ContentType2.OnlineGame.value))
        }
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            gameState.emit(searchSuggestions(ContentType2.Game.value))
        }
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            albumState.emit(searchSuggestions(ContentType2.Album.value))
        }
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            artistState.emit(searchSuggestions(ContentType2.Artist.value))
        }
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            trackState.emit(searchSuggestions(ContentType2.Track.value))
        }
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            playlistState.emit(searchSuggestions(ContentType2.Playlist.value))
        }
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            audiobookState.emit(searchSuggestions(ContentType2.Audiobook.value))
        }
    }

    override suspend fun saveHistory(list: List<String>, category: String) {
        // This key must match the one built in searchSuggestions, or saved lists would never be
        // read back.
        // The API's type ids ("GAME") and the category names ("Game") name one list: keys use the names.
        val key = "_favorites${mapContentType(category)}"
        // The list becomes a JSON array string, for example listOf("7", "9") becomes ["7","9"],
        // which searchSuggestions decodes back into the same list.
        val json = Json.encodeToString(list)
        // edit suspends until the value is written, so the flow below emits only after the list is
        // persisted.
        application.dataStore.edit { it[stringPreferencesKey(key)] = json }
        // A category that maps to none of these seven values is still stored, but no flow is
        // updated for it.
        when (mapContentType(category)) {
            ContentType2.OnlineGame.value -> {
                onlineGamesState.emit(list)
            }
            ContentType2.Game.value -> {
                gameState.emit(list)
            }
            ContentType2.Album.value -> {
                albumState.emit(list)
            }
            ContentType2.Artist.value -> {
                artistState.emit(list)
            }
            ContentType2.Track.value -> {
                trackState.emit(list)
            }
            ContentType2.Playlist.value -> {
                playlistState.emit(list)
            }
            ContentType2.Audiobook.value -> {
                audiobookState.emit(list)
            }
        }
    }

    /**
     * The getters return the mutable flows themselves, so every caller shares one replayed list
     * and could also emit into it.
     */
    override fun playlistIds() = playlistState

    override fun onlineGameIds() = onlineGamesState

    override fun audiobookIds() = audiobookState

    override fun androidGameIds() = gameState

    override fun artistIds() = artistState

    override suspend fun searchSuggestions(category: String) =
        application.dataStore.data.map { it[stringPreferencesKey("_favorites${mapContentType(category)}")] }.firstOrNull().let {
            if (it != null)
                // Decoding throws if the stored text is not a JSON array of strings.
                Json.decodeFromString<List<String>>(it)
            else null
        }

    /**
     * Returns the same shared instance that saveHistory emits into for tracks.
     */
    override fun trackIds(): MutableSharedFlow<List<String>?> {
        return trackState
    }

    override fun albumIds(): MutableSharedFlow<List<String>?> {
        return albumState
    }
}
