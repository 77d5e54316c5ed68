package app.subscription.data

import app.network.SubscriptionService
import app.persistence2.DefaultPersistencePurchasableSubscription
import subscription.models.PurchasableSubscription
import app.subscription.repositories.PurchasableSubscriptionRepository

/**
 * Purchasable subscription repository.
 * Reads from the cache, or fetches from the remote service and stores the result in the cache.
 */
class PurchasableSubscriptionRepo(
    remoteService: SubscriptionService,
    cache: DefaultPersistencePurchasableSubscription
) : PurchasableSubscriptionRepository {
    private val remoteService: SubscriptionService = remoteService
    private val cache: DefaultPersistencePurchasableSubscription = cache

    override suspend fun fetchPurchasableSubscription(
        fromCache: Boolean
    ): List<PurchasableSubscription> {
        // With fromCache set, the remote service is never called, and a missing cache gives an
        // empty list.
        return if (fromCache) {
            cache.loadItems() ?: emptyList()
        } else {
            // The fetched list is stored and that same list is returned. If the fetch throws, the
            // cache is left untouched.
            remoteService.fetchPurchasableSubscription()
                .also { cache.storeItems(it) }
        }
    }
}
