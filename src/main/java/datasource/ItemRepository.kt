package datasource

import subscription.models.PurchasableSubscription
import subscription.models.RemoteCurrentUserSubscription

interface ItemRepository {

    /**
     * Saves PurchasableSubscription items but fetches RemoteCurrentUserSubscription items, two
     * different types.
     */
    suspend fun saveItems(items: List<PurchasableSubscription>)

    suspend fun fetchItems(): List<RemoteCurrentUserSubscription>
}
