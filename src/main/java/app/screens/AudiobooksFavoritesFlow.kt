package app.screens

import kotlinx.coroutines.flow.FlowCollector

// Emits an empty list of audiobook favorites.
internal object AudiobooksFavoritesFlow {
    /**
     * Completes after one emission, so the collected list stays empty.
     */
    suspend fun FlowCollector<List<String>>.collector() {
        emit(emptyList())
    }
}
