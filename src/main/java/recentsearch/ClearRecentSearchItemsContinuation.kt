/*
 * Clears the recent searches by saving an empty list, then emits true once that save returns.
 */
package recentsearch

import kotlinx.coroutines.flow.FlowCollector

class ClearRecentSearchItemsContinuation(
    private val holder: DefaultClearRecentSearchItems
) {
    suspend fun invoke(collector: FlowCollector<Boolean>) {
        holder.repository.saveItems(emptyList())
        collector.emit(true)
    }
}
