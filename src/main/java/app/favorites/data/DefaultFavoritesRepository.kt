/*
 * Keeps favorites as string lists cached in localStore under a key and synced with remoteSource.
 * fetchFavorites pulls the list for an id, caches it under that id and maps failures to favorites
 * exceptions. addToFavorites and removeFromFavorites call the remote side first, then refresh or
 * edit the list cached under name. clearFavorites empties the list for every ContentType2 value.
 * Each state flow emits one empty list per collection.
 */
package app.favorites.data

import content.models.ContentType2
import favorites.FavoritesException
import favorites.FavoritesNetworkException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.versionupdate.api.SearchHistoryRepository
import app.remote2.RemoteDataSource
import errorutil.errorMessage
import network.NetworkException

class DefaultFavoritesRepository(
    private val remoteSource: RemoteDataSource,
    internal val localStore: SearchHistoryRepository,
) : FavoritesRepository {
    override val accessTokens: Flow<List<String>>
        get() = flow {
            emit(listOf<String>())
        }

    override val userProfiles: Flow<List<String>>
        get() = flow {
            emit(listOf<String>())
        }

    override val sessionStates: Flow<List<String>>
        get() = flow {
            emit(listOf<String>())
        }

    override suspend fun fetchFavorites(id: String): List<String> {
        return runCatching {
            @Suppress("UNCHECKED_CAST")
            val languages = remoteSource.fetchPayload(id = id) as List<String>
            localStore.saveHistory(queries = languages, query = id)
            languages
        }.getOrElse { error ->
            println(error)
            // Network failures keep their own subtype, and every other error becomes
            // FavoritesException, each with the original error as cause.
            if (error is NetworkException) {
                throw FavoritesNetworkException(errorMessage(error), error)
            }
            throw FavoritesException(errorMessage(error), error)
        }
    }

    override suspend fun addToFavorites(id: String, name: String) {
        // A failed postEvent is rethrown, and a failure in the follow-up fetch also
        // propagates.
        runCatching {
            remoteSource.postEvent(id = id, name = name)
        }.onSuccess {
            // Refresh the stored list only after the remote call went through
            fetchFavorites(id = name)
        }.getOrThrow()
    }

    override suspend fun removeFromFavorites(id: String, name: String) {
        remoteSource.sendRequest(id = id, name = name)
        // A null result means nothing is stored under name, so nothing is written back.
        val history = localStore.searchSuggestions(query = name)
        history?.let {
            val updated = history.toMutableList()
            // Loops over the original list while removing from the copy, so every entry equal to
            // id goes: [a, b, a] without a gives [b].
            for (language in history) {
                if (language == id) {
                    updated.remove(language)
                }
            }
            localStore.saveHistory(queries = updated, query = name)
        }
    }

    override suspend fun clearFavorites() {
        for (item in ContentType2.values()) {
            localStore.saveHistory(queries = listOf(), query = item.value)
        }
    }

    override val otpStates: Flow<List<String>>
        get() = flow {
            emit(listOf<String>())
        }

    override val errorStates: Flow<List<String>>
        get() = flow {
            emit(listOf<String>())
        }

    override val loginStates: Flow<List<String>>
        get() = flow {
            emit(listOf<String>())
        }

    override val refreshStates: Flow<List<Boolean>>
        get() = flow {
            emit(listOf())
        }
}
