/*
 * Request body for creating a user subscription, serialized with kotlinx.
 */
package subscription.models

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class UserSubscriptionRequest(
        @Required
        val lang : String = "en",
        @Required
        val redirect : String = "https://localhost",
        val subscriptionTypeId : Long,
        val migrateSubId : Long?,
        val userId : String?
)
