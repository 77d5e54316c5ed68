/*
 * Exposes MssSubscriptionService as a QueryRepository. query passes the path and parameter map
 * unchanged to mssSubscribe and returns its response as is.
 */
package app.subscription.data

import app.network.MssSubscriptionService
import subscription.models.MssSubscriptionResponse
import app.subscription.repositories.QueryRepository

/**
 * Implementation of [QueryRepository] that delegates to [MssSubscriptionService].
 */
class QueryRepositoryAdapter(
    delegate: MssSubscriptionService
) : QueryRepository {
    private val delegate: MssSubscriptionService = delegate

    override suspend fun query(path: String, params: Map<String, Any?>): MssSubscriptionResponse {
        return delegate.mssSubscribe(path, params)
    }
}
