/*
 * Describes where to send the user; every field is optional.
 */
package subscription.models

import kotlinx.serialization.Serializable

/**
 * All fields default to null, so a payload may omit any of them.
 */
@Serializable
data class RedirectionSubscription(
    val type: RedirectionSubscriptionType? = null,
    val url: String? = null,
    val options: List<Options>? = null,
)
