/*
 * Runs the recent-search use cases over a repository backed by the app's local source in the
 * Robolectric application: it adds articles, reads them back and clears them.
 */
package recentsearch

import app.persistence2.DefaultLocalRecentSearchItemsSource
import app.recentsearch.RecentSearchItemsRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RecentSearchItemsTest {
    /**
     * A minimal article JSON object; JsonObject compares by content, so two article("1") calls are
     * equal.
     */
    private fun article(id: String) = JsonObject(mapOf("id" to JsonPrimitive(id)))

    @Test
    fun searchedArticlesAreStoredOnceAndCleared() = runBlocking {
        val repository = RecentSearchItemsRepository(DefaultLocalRecentSearchItemsSource(RuntimeEnvironment.getApplication()))
        val add = DefaultAddToRecentSearchItems(repository)

        add(article("1")).collect()
        add(article("2")).collect()
        // Adding article 1 again must not make a second entry: the stored size below is 2, not 3.
        add(article("1")).collect()
        // Order within one second of searches is not defined (timestamps are whole seconds).
        val stored = DefaultTrackRecentSearchItems(repository)().first()
        assertEquals(2, stored.size)
        assertEquals(setOf(article("1"), article("2")), stored.toSet())

        // Clearing is a flow as well; collect() runs it before the read that expects an empty
        // list.
        DefaultClearRecentSearchItems(repository)().collect()
        assertEquals(emptyList<JsonObject>(), DefaultTrackRecentSearchItems(repository)().first())
    }
}
