package newsletter.remote

import content.models.CollectionArticle
import content.models.MediaArticleStreaming
import content.models.PaymentOption
import content.models.WalletItem

/**
 * Api Service
 *
 */
interface ApiService {

    /**
     * Fetch newsletter
     *
     * @param cacheKey cache key
     * @return article
     */
    suspend fun fetchNewsLetter(cacheKey: String): CollectionArticle?

    /**
     * Fetch app version
     *
     * @param userId user id
     * @return wallet items
     */
    suspend fun fetchAppVersion(userId: String): WalletItem?

    /**
     * Subscribe to NewsLetter
     *
     * @param emailAddress e-mail address
     * @param name subscriber name
     * @param msisdn phone number
     * @param consent consent flag
     * @return payment option
     */
    suspend fun subscribe(
        emailAddress: String,
        name: String,
        msisdn: String,
        consent: Boolean?,
    ): PaymentOption?

    /**
     * Unsubscribe from NewsLetter
     *
     * @param id subscription id
     * @return media article
     */
    suspend fun unsubscribe(id: String): MediaArticleStreaming?
}
