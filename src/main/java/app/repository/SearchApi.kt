/*
 * Declares the operations a search backend offers: loading config and suggestions, searching for a
 * purchase state, fetching pages and filters, saving history, deleting entries, building item
 * lists, and exposing a results flow and a timestamp.
 */
package app.repository

import app.downloadmodel.PurchaseState
import app.downloadmodel.WalletItem
import kotlinx.coroutines.flow.Flow

interface SearchApi {
    suspend fun loadConfig()
    suspend fun loadSuggestions(item: WalletItem)
    suspend fun search(items: List<Any?>, purchaseState: PurchaseState)
    fun getTimestamp(): Long?
    fun getResultsFlow(): Flow<Any?>
    suspend fun fetchPage(query: String, language: String, region: String?, flag: Boolean)
    suspend fun fetchFilters(query: String, locale: String): Any?
    suspend fun saveHistory(items: List<Any?>): Any?
    fun buildItems(items: List<Any?>): ArrayList<Any?>
    suspend fun deleteEntry(id: Long): Any?
}
