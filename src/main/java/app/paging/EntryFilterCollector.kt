/*
 * Forwards each emitted PagingData downstream, keeping only the JSON items whose "id" string
 * appears in ids.
 */
package app.paging

import androidx.paging.PagingData
import androidx.paging.filter
import kotlinx.coroutines.flow.FlowCollector
import com.google.gson.JsonObject as r_2

internal class EntryFilterCollector<T>(
    private val collector: FlowCollector<PagingData<r_2>>,
    private val ids: List<String>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast assumes T is PagingData of JsonObject; other values throw ClassCastException.
        val paging = value as PagingData<r_2>
        val filtered = paging.filter { item ->
            val id = item.get("id").asString
            ids.contains(id)
        }
        collector.emit(filtered)
    }
}
