/*
 * Relays each track ID list from the local store, with null emitted as an empty list.
 */
package app.favorites.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun DefaultFavoritesRepository.trackStream(): Flow<List<String>> = flow {
    localStore.trackIds().collect { emit(it ?: emptyList()) }
}
