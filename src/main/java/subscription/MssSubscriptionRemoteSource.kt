package subscription

import subscription.models.MssSubscriptionResponse

/** One step of the MSS subscription flow on the payment gateway (MssSubscriptionService). */
interface MssSubscriptionRemoteSource {
    suspend fun mssSubscribe(subscriptionId: String, params: Map<String, Any?>): MssSubscriptionResponse
}
