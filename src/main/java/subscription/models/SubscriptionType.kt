/*
 * Describes a subscription type with its remote attributes and optional price for kotlinx
 * serialization.
 */
package subscription.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import remote.models.RemoteAttributes

/**
 * The price is read from the subscriptionTypePrice key, and every field has a default, so absent
 * keys still decode.
 */
@Serializable
data class SubscriptionType(
        var attributes: ArrayList<RemoteAttributes> = arrayListOf(),
        var description: String? = null,
        var name: String? = null,
        var typeCategory: String? = null,
        var billingCycle: String? = null,
        @SerialName("subscriptionTypePrice")
        var price: SubscriptionTypePrice? = null,
)
