/*
 * Relays each online game ID list from the local store, with null emitted as an empty list.
 */
package app.favorites.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun DefaultFavoritesRepository.onlineGamesStream(): Flow<List<String>> = flow {
    localStore.onlineGameIds().collect { emit(it ?: emptyList()) }
}
