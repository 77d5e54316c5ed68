/*
 * Feeds the track's isArticleLiked flow into lyricsAvailable and suspends while it runs; a missing
 * id or type is passed as an empty string.
 */
package app.player

import androidx.compose.runtime.MutableState
import catalog.model.ArticleModel
import repository.LyricsRepository

suspend fun syncPlayerTracksWithList(
    lyricsRepository: LyricsRepository?,
    track: ArticleModel,
    lyricsAvailable: MutableState<Boolean>
) {
    lyricsRepository?.isArticleLiked(track.id ?: "", track.type ?: "")
        ?.collect(MiniPlayerStateCollector(lyricsAvailable))
}
