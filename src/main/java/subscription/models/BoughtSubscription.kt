package subscription.models

import kotlinx.serialization.Serializable

/**
 * Serializable record of a bought subscription's id and its payment status string.
 */
@Serializable
data class BoughtSubscription(
	val paymentStatus: String,
	val subscriptionId: Long
)
