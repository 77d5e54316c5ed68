/*
 * A single suspend call that takes the cancel request and returns Unit.
 */
package app.subscription.repositories

import subscription.models.CancelSubscriptionRequest

/** Cancels a subscription (SubscriptionUpdater). */
interface SubscriptionUpdateRepository {
    suspend fun saveSubscription(request: CancelSubscriptionRequest)
}
