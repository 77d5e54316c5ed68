/*
 * Holds the price details of a subscription type, and every field defaults to null so that partial
 * JSON decodes.
 */
package subscription.models

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionTypePrice(
        val amount: Float? = null,
        val currency: String? = null,
        val vatRate: Int? = null,
        val duration: String? = null
)
