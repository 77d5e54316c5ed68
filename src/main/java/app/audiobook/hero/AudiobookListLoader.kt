/*
 * Loads the next page from a shared paging source and writes the result into Compose states: the
 * item list, the loading flag and whether more pages may follow.
 */
package app.audiobook.hero

import androidx.compose.runtime.MutableState
import catalog.CatalogItem
import app.paging.CustomPagingSource

class AudiobookListLoader(
    private val pageHolder: MutableState<CustomPagingSource?>,
    private val pageSize: Int,
    private val loadingFlag: MutableState<Boolean>,
    private val listState: MutableState<List<CatalogItem>>,
    private val hasMoreFlag: MutableState<Boolean>,
) {
    suspend fun load() {
        val holder = pageHolder.value ?: return
        val size = pageSize
        val page = holder.loadMore()
        if (page != null) {
            loadingFlag.value = false
            listState.value = page
            // This is true only for a full page. With pageSize 20, a page of 20 items sets it true
            // and a page of 12 sets it false.
            hasMoreFlag.value = size == page.size
        } else {
            loadingFlag.value = false
        }
    }
}
