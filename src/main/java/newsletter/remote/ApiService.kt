package newsletter.remote

import content.models.CollectionArticle
import content.models.MediaArticleStreaming
import content.models.PaymentOptions
import content.models.WalletItem

/**
 * Article details for the content screens (DefaultContentRepository).
 */
interface ApiService {

    /**
     * The collection (album, playlist …) with its entries.
     */
    suspend fun getCollectionDetails(email: String): CollectionArticle?

    /**
     * The user's wallet item for an article.
     */
    suspend fun getWalletDetails(version: String): WalletItem?

    /**
     * How an article can be had: wallet item, purchase, consume and unavailable options.
     */
    suspend fun getPaymentOptions(
        id: String,
        platform: String,
        tier: String,
        forceRefresh: Boolean?,
    ): PaymentOptions?

    /**
     * The streaming URL of a track or chapter.
     */
    suspend fun getMediaArticleStreamingURL(id: String): MediaArticleStreaming?
}
