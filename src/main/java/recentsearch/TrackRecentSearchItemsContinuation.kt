/*
 * Relays each list from the repository's items flow to the collector as its articles, in the same
 * order; it returns only when that flow completes.
 */
package recentsearch

import kotlinx.serialization.json.JsonObject as Article
import kotlinx.coroutines.flow.FlowCollector

class TrackRecentSearchItemsContinuation(
    private val holder: DefaultTrackRecentSearchItems
) {
    suspend fun invoke(collector: FlowCollector<List<Article>>) {
        holder.repository.items.collect { recentSearchItems ->
            collector.emit(recentSearchItems.map { it.article })
        }
    }
}
