package app.screens

import kotlinx.coroutines.flow.FlowCollector

// Emits an empty list of album favorites.
internal object AlbumFavoritesFlow {
    /**
     * Emits once and then completes, so collectors receive one empty list.
     */
    suspend fun FlowCollector<List<String>>.collector() {
        emit(emptyList())
    }
}
