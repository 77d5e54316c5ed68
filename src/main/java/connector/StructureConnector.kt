package connector

import subscription.models.MssSubscriptionResponse

/**
 * Fetches a structure by its name and parameters.
 */
interface StructureConnector {

    /**
     * Fetches the structure called [name] with the given [params].
     */
    suspend fun fetch(name: String, params: Map<String, Any?>): MssSubscriptionResponse
}
