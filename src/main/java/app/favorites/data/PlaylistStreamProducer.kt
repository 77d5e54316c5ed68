/*
 * Relays each playlist ID list from the local store, with null emitted as an empty list.
 */
package app.favorites.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun DefaultFavoritesRepository.playlistStream(): Flow<List<String>> = flow {
    localStore.playlistIds().collect { emit(it ?: emptyList()) }
}
