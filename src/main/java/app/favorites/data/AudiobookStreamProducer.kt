/*
 * Relays each audiobook ID list from the local store, with null emitted as an empty list.
 */
package app.favorites.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun DefaultFavoritesRepository.audiobookStream(): Flow<List<String>> = flow {
    localStore.audiobookIds().collect { emit(it ?: emptyList()) }
}
