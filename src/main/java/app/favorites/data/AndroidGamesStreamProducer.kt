/*
 * Relays each Android game ID list from the local store, with null emitted as an empty list.
 */
package app.favorites.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun DefaultFavoritesRepository.androidGamesStream(): Flow<List<String>> = flow {
    localStore.androidGameIds().collect { emit(it ?: emptyList()) }
}
