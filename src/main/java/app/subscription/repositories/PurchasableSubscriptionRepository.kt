package app.subscription.repositories

import subscription.models.PurchasableSubscription

/** The subscriptions on offer, from the backend or as last stored (PurchasableSubscriptionRepo). */
interface PurchasableSubscriptionRepository {
    suspend fun fetchPurchasableSubscription(fromCache: Boolean): List<PurchasableSubscription>
}
