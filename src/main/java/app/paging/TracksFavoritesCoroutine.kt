/*
 * Builds a flow body that emits a single empty list, then finishes.
 */
package app.paging

import kotlinx.coroutines.flow.FlowCollector

fun TracksFavoritesCoroutine(): suspend FlowCollector<List<Any>>.() -> Unit = {
    emit(emptyList())
}
