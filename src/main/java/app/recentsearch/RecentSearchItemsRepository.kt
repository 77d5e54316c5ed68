/*
 * Keeps recent search items in a data source and mirrors the latest list into a replaying shared
 * flow. A background load fills the flow at construction, and each save writes the source before
 * emitting; a mutex serializes both emits.
 */
package app.recentsearch

import app.recentsearch.domain.RecentSearchRepository
import app.recentsearch.source.RecentSearchItemsDataSource
import app.recentsearch2.RecentSearchItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RecentSearchItemsRepository(
    private val dataSource: RecentSearchItemsDataSource
) : RecentSearchRepository {

    /**
     * Late collectors get the last list, and a new emit drops the old one rather than suspending.
     */
    private val _items = MutableSharedFlow<List<RecentSearchItem>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val items = _items

    private val emitMutex = Mutex()

    init {
        // Initial load runs on the IO dispatcher. Collectors wait until a list is first emitted.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            val loaded = loadItems()
            emitMutex.withLock {
                // Skips the loaded list if a save already emitted, so older stored data does not
                // replace a newer saved list.
                if (_items.replayCache.isEmpty()) _items.emit(loaded)
            }
        }
    }

    override suspend fun loadItems(): List<RecentSearchItem> = dataSource.loadItems() ?: emptyList()

    override suspend fun saveItems(recentItems: List<RecentSearchItem>) {
        dataSource.saveItems(recentItems)
        emitMutex.withLock { _items.emit(recentItems) }
    }
}
