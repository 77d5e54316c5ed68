/*
 * Collects the repository's liked flag for the song into showLyrics through BooleanStateCollector,
 * and suspends while the flow runs. A null repository makes it return at once.
 */
package app.player

import androidx.compose.runtime.MutableState
import catalog.model.ArticleModel
import kotlinx.coroutines.CoroutineScope
import repository.LyricsRepository

class LyricsCollectAction(
    private val lyricsProvider: LyricsRepository?,
    private val song: ArticleModel,
    private val showLyrics: MutableState<Boolean>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        lyricsProvider?.isArticleLiked(
            song.articleId ?: "",
            song.contentType ?: ""
        )?.collect(BooleanStateCollector(showLyrics))
    }
}
