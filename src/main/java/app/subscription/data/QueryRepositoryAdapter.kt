package app.subscription.data

import app.network.MssSubscriptionService
import app.network.impl.MssSubscriptionServiceImpl
import app.subscription.models.QueryResponse
import app.subscription.repositories.QueryRepository

/**
 * Implementation of [QueryRepository] that delegates to [MssSubscriptionService].
 */
class QueryRepositoryAdapter(
    delegate: MssSubscriptionServiceImpl
) : QueryRepository {
    private val delegate: MssSubscriptionService = delegate

    /**
     * Path and params, null values included, are forwarded unchanged, and the service response is
     * returned as is.
     */
    override suspend fun query(path: String, params: Map<String, Any?>): QueryResponse {
        return delegate.query(path, params)
    }
}
