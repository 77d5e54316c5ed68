package app.favorites.data

import kotlinx.coroutines.flow.Flow

/**
 * The user's favourites (liked article ids per content type), kept on the server and stored
 * locally.
 */
interface FavoritesRepository {
    val accessTokens: Flow<List<String>>
    val userProfiles: Flow<List<String>>
    val sessionStates: Flow<List<String>>
    val otpStates: Flow<List<String>>
    val errorStates: Flow<List<String>>
    val loginStates: Flow<List<String>>
    val refreshStates: Flow<List<Boolean>>

    suspend fun fetchFavorites(id: String): List<String>
    suspend fun addToFavorites(id: String, name: String)
    suspend fun removeFromFavorites(id: String, name: String)
    suspend fun clearFavorites()
}
