/*
 * Gathers into one data class with defaulted read-only fields the loading flag, article record,
 * artwork media and per-artwork thumbnails and progress, playback and display flags, related
 * articles, payment option, wallet item, currency and rating.
 */
package app.articledetails

import app.downloadmodel.WalletItem
import app.domain.ArticleDto as Article
import content.models.Article as ArticleDetails
import content.models.ArtworkData
import content.models.ContentType
import content.models.PaymentOptions

/**
 * A no-argument instance starts loading with a placeholder article of empty id and Game type.
 * Thumbnail and progress maps are keyed by ArtworkData, so lookups depend on its equality, and a
 * progress value may itself be null.
 */
data class ArticleDetailsState(
    val isLoading: Boolean = true,
    val articleDetails: ArticleDetails = ArticleDetails(id = "", contentType = ContentType.Game),
    val artworks: List<ArtworkData> = emptyList(),
    val videoThumbnails: Map<ArtworkData, String> = emptyMap(),
    val playbackProgress: Map<ArtworkData, Long?> = emptyMap(), // Track progress for each artwork
    val currentlyPlayingIndex: Int? = null,
    val muted: Boolean = true,
    val isFullScreen: Boolean = false,
    val substructures : List<Article> = emptyList(),
    val articlePaymentOption: PaymentOptions? = null,
    val isAuthenticated: Boolean = false,
    val relatedArticles : Article? = null,
    val walletItem: WalletItem? = null,
    val currencyCode: String? = null,
    val userRating: Int? = null,
)
