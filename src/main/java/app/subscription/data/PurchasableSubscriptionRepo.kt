package app.subscription.data

import app.network.SubscriptionService
import app.network.impl.SubscriptionServiceImpl
import app.persistence2.PurchasableSubscriptionPersistence
import app.persistence2.impl.PurchasableSubscriptionPersistenceImpl
import subscription.models.PurchasableSubscription
import app.subscription.repositories.PurchasableSubscriptionRepository

/**
 * Purchasable subscription repository.
 * Reads from the cache, or fetches from the remote service and stores the result in the cache.
 */
class PurchasableSubscriptionRepo(
    remoteService: SubscriptionServiceImpl,
    cache: PurchasableSubscriptionPersistenceImpl
) : PurchasableSubscriptionRepository {
    private val remoteService: SubscriptionService = remoteService
    private val cache: PurchasableSubscriptionPersistence = cache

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
