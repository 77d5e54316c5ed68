/*
 * Relays each artist ID list from the local store, with null emitted as an empty list.
 */
package app.favorites.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun DefaultFavoritesRepository.artistStream(): Flow<List<String>> = flow {
    localStore.artistIds().collect { emit(it ?: emptyList()) }
}
