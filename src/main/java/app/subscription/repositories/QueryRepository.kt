package app.subscription.repositories

import subscription.models.MssSubscriptionResponse

/** One step of the MSS subscription flow (QueryRepositoryAdapter). */
interface QueryRepository {
    suspend fun query(path: String, params: Map<String, Any?>): MssSubscriptionResponse
}
