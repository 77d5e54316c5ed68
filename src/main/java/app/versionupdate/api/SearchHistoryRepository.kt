package app.versionupdate.api

import qt.f1_2

/**
 * Every stream is exposed as f1_2. Only the two suspend functions are direct calls.
 */
interface SearchHistoryRepository {
    val suggestions: f1_2<List<String>>
    val results: f1_2<List<String>>
    val filters: f1_2<List<String>>
    val cleared: f1_2<Unit>
    val recentQueries: f1_2<List<String>>

    suspend fun searchSuggestions(query: String): List<String>

    suspend fun saveHistory(income: List<String>, query: String)

    val loading: f1_2<Boolean>
    /**
     * A null value carries no error message.
     */
    val error: f1_2<String?>
}
