/*
 * Suspending storage for purchasable subscription lists; loading may yield null.
 */
package datasource

import subscription.models.PurchasableSubscription

interface ItemStore {
    suspend fun storeItems(items: List<PurchasableSubscription>)

    suspend fun loadItems(): List<PurchasableSubscription>?
}
