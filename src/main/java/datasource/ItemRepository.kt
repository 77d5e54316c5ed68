package datasource

import subscription.models.RemoteCurrentUserSubscription

interface ItemRepository {

    /**
     * Saves and loads the current user's RemoteCurrentUserSubscription items.
     */
    suspend fun saveItems(items: List<RemoteCurrentUserSubscription>)

    suspend fun loadItems(): List<RemoteCurrentUserSubscription>?
}
