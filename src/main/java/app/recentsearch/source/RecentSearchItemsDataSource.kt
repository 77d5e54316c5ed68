package app.recentsearch.source

import app.recentsearch2.RecentSearchItem

/**
 * Local store of recent search items; null when nothing has been saved yet.
 */
interface RecentSearchItemsDataSource {
    suspend fun loadItems(): List<RecentSearchItem>?
    suspend fun saveItems(items: List<RecentSearchItem>)
}
