/*
 * Lists the actions the article details screen can emit as a sealed hierarchy: actions without
 * data are singleton objects, while the others carry a URL, a WalletItem or a score.
 */
package app.articledetails

import app.downloadmodel.WalletItem

sealed class ArticleAction {
    data class DownloadArticle(
        val articleUrl: String,
    ) : ArticleAction()

    object DismissAction : ArticleAction()
    object CancelAction : ArticleAction()

    data class PlayDownloadableArticle(
        val walletItem: WalletItem,
    ) : ArticleAction()

    object RetryAction : ArticleAction()
    object ClearAction : ArticleAction()
    data class RatingSubmitted(
        val score: Int,
    ) : ArticleAction()

    object IdleAction : ArticleAction()
}
