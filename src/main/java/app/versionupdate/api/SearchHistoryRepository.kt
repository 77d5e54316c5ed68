package app.versionupdate.api

import kotlinx.coroutines.flow.SharedFlow

/**
 * The stored favourite ids, one stream per content type (null until that type has been stored).
 * Only the two suspend functions are direct calls.
 */
interface SearchHistoryRepository {
    fun onlineGameIds(): SharedFlow<List<String>?>
    fun androidGameIds(): SharedFlow<List<String>?>
    fun albumIds(): SharedFlow<List<String>?>
    fun artistIds(): SharedFlow<List<String>?>
    fun trackIds(): SharedFlow<List<String>?>
    fun playlistIds(): SharedFlow<List<String>?>
    fun audiobookIds(): SharedFlow<List<String>?>

    suspend fun searchSuggestions(query: String): List<String>?

    suspend fun saveHistory(queries: List<String>, query: String)
}
