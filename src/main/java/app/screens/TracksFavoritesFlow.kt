package app.screens

import kotlinx.coroutines.flow.FlowCollector

// Emits an empty list of track favorites.
internal object TracksFavoritesFlow {
    /**
     * One empty emission, after which the flow completes.
     */
    suspend fun FlowCollector<List<String>>.collector() {
        emit(emptyList())
    }
}
