package app.recentsearch.domain

import app.recentsearch2.RecentSearchItem
import kotlinx.coroutines.flow.SharedFlow

/**
 * The recent searches: the stored list and its changes.
 */
interface RecentSearchRepository {
    val items: SharedFlow<List<RecentSearchItem>>
    suspend fun loadItems(): List<RecentSearchItem>
    suspend fun saveItems(recentItems: List<RecentSearchItem>)
}
