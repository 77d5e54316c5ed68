/*
 * Declares suspending calls that each fetch one remote model: a streaming URL for a request,
 * collection data by id, a wallet item by article id, and payment options for an article, content
 * type and device.
 */
package content

import remote.models.MediaArticleStreamingRequest
import remote.models.RemoteCollectionData
import remote.models.RemoteMediaArticleStreaming
import remote.models.RemotePaymentOptions
import remote.models.RemoteWalletItem

/** Article details from the backend: streaming URL, collection, wallet item, payment options (ContentDetailsService). */
interface ContentService {
    suspend fun getMediaArticleStreamingUrl(request: MediaArticleStreamingRequest): RemoteMediaArticleStreaming

    suspend fun getCollectionDetails(id: String): RemoteCollectionData

    suspend fun getWalletDetails(articleId: String): RemoteWalletItem

    suspend fun getPaymentOptions(articleId: String, contentType: String, deviceId: String, isDto: Boolean?): RemotePaymentOptions
}
