package source

import remote.models.ContentDeliveryUrl
import remote.models.ContentDeliveryUrlRequest

/** Asks for the URL an article is downloaded from, or played online from (ContentDeliveryUrlService). */
interface DeliveryUrlSource {
    suspend fun fetchDeliveryUrl(requestBody: ContentDeliveryUrlRequest, contentType: String?): ContentDeliveryUrl

    suspend fun fetchOnlineDeliveryUrl(requestBody: ContentDeliveryUrlRequest, contentType: String?): ContentDeliveryUrl
}
