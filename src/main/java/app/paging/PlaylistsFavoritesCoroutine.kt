/*
 * Builds a flow body that emits one empty list, then ends.
 */
package app.paging

import kotlinx.coroutines.flow.FlowCollector

fun PlaylistsFavoritesCoroutine(): suspend FlowCollector<List<Any>>.() -> Unit = {
    emit(emptyList())
}
