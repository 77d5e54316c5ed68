package app.screens

import kotlinx.coroutines.flow.FlowCollector

// Emits an empty list of artist favorites.
internal object ArtistFavoritesFlow {
    /**
     * A single emission, then completion; collectors never see later updates.
     */
    suspend fun FlowCollector<List<String>>.collector() {
        emit(emptyList())
    }
}
