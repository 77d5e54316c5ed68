/*
 * Serves the current user's subscriptions either from local persistence or from the remote
 * service. Each stored or fetched item is converted to the domain model with the DetailsMapper.
 */
package app.subscription.data

import app.network.SubscriptionService
import app.persistence2.DefaultPersistenceCurrentUserSubscription
import content.models.CurrentUserSubscription
import catalog.mapping.DetailsMapper
import subscription.models.RemoteCurrentUserSubscription
import app.subscription.repositories.CurrentUserSubscriptionRepository

/**
 * Current user subscription repository.
 * Reads from the local store, or fetches from the remote service and stores the result locally.
 */
class CurrentUserSubscriptionRepo(
    remoteService: SubscriptionService,
    private val remoteUserSubscriptionMapper: DetailsMapper,
    localStore: DefaultPersistenceCurrentUserSubscription
) : CurrentUserSubscriptionRepository {
    private val remoteService: SubscriptionService = remoteService
    private val localStore: DefaultPersistenceCurrentUserSubscription = localStore

    override suspend fun currentUserSubscription(
        fromCache: Boolean
    ): List<CurrentUserSubscription> {
        if (fromCache) {
            // A null result from the store yields an empty list.
            return localStore.loadItems()?.map { remoteUserSubscriptionMapper.toDomain(it) } ?: emptyList()
        }

        val remoteData = remoteService.fetchCurrentUserSubscription()
        // Raw remote items are saved before mapping, so a later cached read maps them again. If
        // the fetch throws, nothing is saved and the exception reaches the caller.
        localStore.saveItems(remoteData)
        return remoteData.map { remoteUserSubscriptionMapper.toDomain(it) }
    }
}
