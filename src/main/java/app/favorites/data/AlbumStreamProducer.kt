/*
 * Relays each album ID list from the local store, with null emitted as an empty list.
 */
package app.favorites.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun DefaultFavoritesRepository.albumStream(): Flow<List<String>> = flow {
    localStore.albumIds().collect { emit(it ?: emptyList()) }
}
