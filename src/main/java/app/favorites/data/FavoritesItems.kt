package app.favorites.data

import content.models.ContentType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * The stored favourite ids of one content type; types without a favourites list give no ids.
 */
fun DefaultFavoritesRepository.favoritesItems(contentType: ContentType): Flow<List<String>> =
    when (contentType) {
        ContentType.OnlineGame -> onlineGamesStream()
        ContentType.Game -> androidGamesStream()
        ContentType.Album -> albumStream()
        ContentType.Artist -> artistStream()
        ContentType.Track -> trackStream()
        ContentType.Playlist -> playlistStream()
        ContentType.Audiobook -> audiobookStream()
        ContentType.CloudGame, ContentType.AudiobookChapter -> emptyFlow()
    }
