package app.favorites.local

import app.download2.mapContentType
import content.models.ContentType2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Follows the favorites list that matches the mapped content type and emits,
 * on every update, whether the item is contained in it.
 */
class ArticleLikedCheck(
    private val articleId: String,
    private val favoritesManager: FavoritesManager,
    private val contentType: String
){
    /**
     * Suspends for as long as the chosen list flow runs. If the mapped type matches no branch,
     * nothing is emitted and this returns at once.
     */
    suspend operator fun invoke(collector: FlowCollector<Boolean>) {
        // The list is picked by the content type, and the article id is looked up in it.
        val itemType = mapContentType(contentType)
        when {
            itemType == ContentType2.Game.value -> favoritesManager.gamesCopy.collect {
                // One Boolean is emitted per list update, so the same value can repeat.
                collector.emit(favoritesManager.containsItem(it, articleId))
            }

            itemType == ContentType2.OnlineGame.value -> favoritesManager.onlineGamesCopy.collect {
                collector.emit(favoritesManager.containsItem(it, articleId))
            }

            itemType == ContentType2.Album.value -> favoritesManager.albumsCopy.collect {
                collector.emit(favoritesManager.containsItem(it, articleId))
            }

            itemType == ContentType2.Artist.value -> favoritesManager.artistsCopy.collect {
                collector.emit(favoritesManager.containsItem(it, articleId))
            }

            itemType == ContentType2.Track.value -> favoritesManager.tracksCopy.collect {
                collector.emit(favoritesManager.containsItem(it, articleId))
            }

            itemType == ContentType2.Playlist.value -> favoritesManager.playlistsCopy.collect {
                collector.emit(favoritesManager.containsItem(it, articleId))
            }

            itemType == ContentType2.Audiobook.value -> favoritesManager.audiobooksCopy.collect {
                collector.emit(favoritesManager.containsItem(it, articleId))
            }

        }
    }
}
