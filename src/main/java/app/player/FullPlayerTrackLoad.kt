/*
 * Fills the full player's display states from the playing track, which is parsed from the JSON
 * held in the shared playback state. It derives the release year, a collection article JSON, an
 * artwork URL sized by imageSize and an artist article JSON. It then tracks lyrics availability in
 * a child coroutine.
 */
package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import parser.UrlParser
import catalog.model.ArticleModel
import app.download2.getYear
import images.buildImageUrl
import app.playback.CommonState
import repository.LyricsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.fullPlayerScreenLoadCurrentTrack(
    currentState: State<CommonState>,
    artistName: MutableState<String?>,
    title: MutableState<String?>,
    releaseYear: MutableState<String?>,
    collectionName: MutableState<String?>,
    collectionJson: MutableState<String?>,
    imageSize: Int,
    imageUrl: MutableState<String>,
    artistJson: MutableState<String?>,
    lyricsRepository: LyricsRepository?,
    lyricsAvailable: MutableState<Boolean>
) {
    // With empty track JSON nothing is written, so every state keeps its previous value.
    if (!currentState.value.playingTrackJson.isEmpty()) {
        val playingItem = UrlParser.parseTrack(currentState.value.playingTrackJson)
        artistName.value = playingItem.artistName
        title.value = playingItem.title
        // Fall back to the explicit ISO pattern when the default parsing fails
        releaseYear.value = try {
            playingItem.releaseDate?.let { it.getYear(null) }
        } catch (e: Exception) {
            playingItem.releaseDate?.let { it.getYear("yyyy-MM-dd'T'HH:mm:ss'Z'") }
        }
        collectionName.value = playingItem.collectionInfo?.name
        collectionJson.value = playingItem.collectionInfo?.let {
            UrlParser.toJson(UrlParser.toArticle(it))
        }
        // A track with no image stores an empty string rather than null, because this state cannot
        // hold null.
        imageUrl.value = playingItem.imageUrl?.let { buildImageUrl(it, imageSize) } ?: ""
        artistJson.value = playingItem.artistId?.let {
            UrlParser.toJson(
                ArticleModel(
                    id = it,
                    title = playingItem.artistName,
                    type = "ARTIST"
                )
            )
        }
        // Launched in the receiver scope, so the function returns without waiting for it;
        // collection lasts until the flow ends or the scope is cancelled.
        launch {
            lyricsRepository?.isArticleLiked(playingItem.id ?: "", playingItem.type ?: "")
                ?.collect { lyricsAvailable.value = it }
        }
    }
}
