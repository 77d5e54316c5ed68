package app.games.herobanner

import androidx.compose.runtime.MutableState
import data.LyricsRepository

/**
 * Collects the flow for the current article and stores each emitted value in [visible].
 */
class ArticleChangedCollector(
    private val controller: LyricsRepository?,
    private val articleId: MutableState<String>,
    private val articleTitle: MutableState<String>,
    private val visible: MutableState<Boolean>,
) {
    /**
     * Reads articleId and articleTitle once per call, so later changes to them take effect only
     * when invoke runs again.
     */
    suspend operator fun invoke() {
        // A null controller makes this return at once and leaves visible untouched.
        val flow = controller?.lyricsFlow(articleId.value, articleTitle.value)
        // Suspends until the flow completes or the caller is cancelled; each emission overwrites
        // visible.
        flow?.collect { show -> visible.value = show }
    }
}
