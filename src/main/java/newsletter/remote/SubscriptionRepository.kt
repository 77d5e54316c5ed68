package newsletter.remote

import remote.models.ContentDeliveryUrl
import remote.models.ContentDeliveryUrlRequest

/**
 * Subscription repository
 *
 */
interface SubscriptionRepository {

    /**
     * Subscribe
     *
     * @param request content delivery url request
     * @param free whether the subscription is free
     * @param activity activity name
     */
    suspend fun subscribe(
        request: ContentDeliveryUrlRequest,
        free: Boolean,
        activity: kotlin.String,
    ): ContentDeliveryUrl?
}
