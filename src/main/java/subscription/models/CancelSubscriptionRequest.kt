package subscription.models

import kotlinx.serialization.Serializable

/**
 * Serializable request holding only the id of the subscription to cancel.
 */
@Serializable
data class CancelSubscriptionRequest(
	val subscriptionId: Long
)
