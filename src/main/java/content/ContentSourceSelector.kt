/*
 * Picks the delivery URL call for subscribe: a true flag asks the service for the online delivery
 * URL, and false asks for the regular one, with the request and email passed unchanged.
 */
package content

import app.network.ContentDeliveryUrlService
import newsletter.remote.SubscriptionRepository
import remote.models.ContentDeliveryUrl
import remote.models.ContentDeliveryUrlRequest

class ContentSourceSelector(private val source: ContentDeliveryUrlService) :
    SubscriptionRepository {
    override suspend fun subscribe(request: ContentDeliveryUrlRequest, flag: Boolean, email: String): ContentDeliveryUrl =
        if (flag) source.fetchOnlineDeliveryUrl(request, email)
        else source.fetchDeliveryUrl(request, email)
}
