/*
 * Defines the closed set of article detail events as a sealed hierarchy, so a `when` over them can
 * be exhaustive. Events that carry nothing are singleton objects, and events that carry values are
 * data classes, which compare by those values. Two of them add read-only views over their own
 * field.
 */
package app.articledetails

import app.downloadmodel.WalletItem

sealed class ArticleEvent {
    object ReloadEvent : ArticleEvent()

    data class SubmitUserRating(
        val score: Int,
    ) : ArticleEvent() {
        /** [score] under the name the store reads. */
        val rating: Int get() = score
    }

    object RefreshEvent : ArticleEvent()

    data class UpdateAuthenticationState(
        val isAuthenticated: Boolean,
    ) : ArticleEvent()

    object ResetEvent : ArticleEvent()

    object StopEvent : ArticleEvent()

    data class InvalidateButtonState(
        val isAuthenticated: Boolean,
    ) : ArticleEvent()

    object SkipEvent : ArticleEvent()

    data class GetGameDetails(
        val gameId: Long,
        val structureName: String,
        val autoPlayVideoEnabled: Boolean,
    ) : ArticleEvent()

    data class HandleVideoClicked(
        val videoIndex: Int,
        val playbackPosition: Long,
    ) : ArticleEvent()

    data class HandleVideoPaused(
        val videoIndex: Int,
        val position: Long,
    ) : ArticleEvent()

    data class UpdateWalletArticleId(
        val walletItemId: Long,
    ) : ArticleEvent()

    /**
     * Carries the wallet item together with a separate updateState flag, so a single event type
     * covers both settings of that flag.
     */
    data class UpdateWalletArticle(
        val walletItem: WalletItem,
        val updateState: Boolean,
    ) : ArticleEvent()

    data class DownloadableArticleDeliveryUrl(
        val deliveryUrl: String,
    ) : ArticleEvent()

    /**
     * walletItemId is nullable, so a handler must accept an install event that names no wallet
     * item.
     */
    data class InstallArticle(
        val walletItemId: Long?,
    ) : ArticleEvent()

    data class ArticleDownloadFailed(
        val walletItem: WalletItem,
    ) : ArticleEvent()

    /**
     * articleData accepts any type; only reading articleDetails casts it, so a handler that builds
     * this event with a non-Article value fails at that read rather than here.
     */
    data class UpdateArticleData(
        val articleData: Any,
    ) : ArticleEvent() {
        /** [articleData] read as the article details (throws for another type). */
        val articleDetails: content.models.Article get() = articleData as content.models.Article
    }

    data class DownloadableArticleDownloadId(
        val downloadId: Long,
    ) : ArticleEvent()
}
