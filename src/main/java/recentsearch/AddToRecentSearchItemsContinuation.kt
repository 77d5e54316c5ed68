/*
 * Records an article as the newest recent search. It loads the stored items, drops any with the
 * same parsed id, stamps the new item with the current UTC epoch second, and saves at most five
 * items, newest first, before emitting true.
 */
package recentsearch

import app.game.GameIdConverter
import app.recentsearch2.RecentSearchItem
import kotlinx.serialization.json.JsonObject as Article
import java.time.Clock
import kotlinx.coroutines.flow.FlowCollector

class AddToRecentSearchItemsContinuation(
    private val holder: DefaultAddToRecentSearchItems,
    private val newItem: Article
) {
    suspend fun invoke(collector: FlowCollector<Boolean>) {
        val items = holder.repository.loadItems()
        val filteredItems = items.filter {
            // Ids are compared after parsing. If the new article has no id, every stored item
            // without one also compares equal (null == null) and is dropped.
            it.article["id"]?.let { id -> GameIdConverter.parse(GameIdConverter.text(id)) } !=
                newItem["id"]?.let { id -> GameIdConverter.parse(GameIdConverter.text(id)) }
        }
        val updatedItems = filteredItems.toMutableList()
        val currentTimestamp = Clock.systemUTC().instant().epochSecond
        val newRecentSearchItem = RecentSearchItem(
            article = newItem,
            searchTimestamp = currentTimestamp
        )
        updatedItems.add(0, newRecentSearchItem)

        // Newest first by epoch second, then capped at five; the stable sort keeps the new entry
        // ahead of older ones stamped in the same second.
        val sortedLimitedItems = updatedItems.sortedWith { item1, item2 ->
            compareValues(
                item2.searchTimestamp,
                item1.searchTimestamp
            )
        }.take(5)

        holder.repository.saveItems(sortedLimitedItems)
        collector.emit(true)
    }
}
