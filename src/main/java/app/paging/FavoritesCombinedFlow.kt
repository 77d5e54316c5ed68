/*
 * Concatenates the latest id list of every source flow, and re-emits whenever any source changes
 * once each has emitted.
 */
package app.paging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

internal class FavoritesCombinedFlow(
    private val flows: Array<Flow<List<String>>>
) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        // Merges the seven favourite id lists into a single list
        combine(*flows) { lists ->
            ArrayList<String>().apply {
                // Indices 0 to 6 are read, so fewer than seven flows throw, and lists past the
                // seventh are ignored.
                addAll(lists[0])
                addAll(lists[1])
                addAll(lists[2])
                addAll(lists[3])
                addAll(lists[4])
                addAll(lists[5])
                addAll(lists[6])
            }
        }.collect(collector)
    }
}
