/*
 * For a non-null id, collects the lyrics repository's Boolean flow into loadingState via
 * ArticleInfoLoadCollector; a null id or repository does nothing.
 */
package app.filter

import androidx.compose.runtime.MutableState
import repositories.LyricsRepository

suspend fun ArticleInfoLoadCoroutine(
    loadingState: MutableState<Boolean>,
    articleId: String?,
    locale: String?,
    repository: LyricsRepository?,
) {
    if (articleId != null) {
        repository?.getLyrics(articleId, locale)
            ?.collect(ArticleInfoLoadCollector(loadingState))
    }
}
