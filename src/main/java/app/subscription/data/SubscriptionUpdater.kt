/*
 * Implements SubscriptionUpdateRepository by sending each saveSubscription request to
 * SubscriptionService.cancelSubscription.
 */
package app.subscription.data

import app.network.SubscriptionService
import subscription.models.CancelSubscriptionRequest
import app.subscription.repositories.SubscriptionUpdateRepository

/**
 * Implementation of [SubscriptionUpdateRepository] that delegates to [SubscriptionService].
 */
class SubscriptionUpdater(
    delegate: SubscriptionService
) : SubscriptionUpdateRepository {
    private val delegate: SubscriptionService = delegate

    override suspend fun saveSubscription(request: CancelSubscriptionRequest) {
        // Any result of the call is discarded, and exceptions propagate to the caller.
        delegate.cancelSubscription(request)
    }
}
