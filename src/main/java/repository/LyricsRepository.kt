package repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The user's favourite article ids per content type, and whether one article is liked.
 */
interface LyricsRepository {
    val onlineGamesFlow: StateFlow<List<String>>
    val gamesFlow: StateFlow<List<String>>
    val albumsFlow: StateFlow<List<String>>
    val artistsFlow: StateFlow<List<String>>
    val tracksFlow: StateFlow<List<String>>
    val playlistsFlow: StateFlow<List<String>>
    val audiobooksFlow: StateFlow<List<String>>

    fun isArticleLiked(articleId: String, contentType: String): Flow<Boolean>
}
