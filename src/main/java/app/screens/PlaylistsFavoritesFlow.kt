package app.screens

import kotlinx.coroutines.flow.FlowCollector

// Emits an empty list of playlist favorites.
internal object PlaylistsFavoritesFlow {
    /**
     * Emits one empty list and ends; nothing further follows.
     */
    suspend fun FlowCollector<List<String>>.collector() {
        emit(emptyList())
    }
}
