/*
 * For a non-null id, collects the repository's article info flow into articleState through
 * ArticleInfoStateCollector, suspending until that flow completes. A null id or null repository
 * skips all work.
 */
package app.filter

import app.downloadmodel.WalletItem
import androidx.compose.runtime.MutableState
import catalog.model.ArticleModel
import repositories.ArticleInfoRepository

suspend fun ArticleInfoCollectCoroutine(
    articleState: MutableState<WalletItem?>,
    articleId: String?,
    locale: String?,
    repository: ArticleInfoRepository?,
    itemSource: ArticleModel,
) {
    if (articleId != null) {
        repository?.getArticleInfo(articleId, locale)
            ?.collect(ArticleInfoStateCollector(articleState, itemSource))
    }
}
