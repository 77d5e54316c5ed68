/*
 * Serializable purchase option in which every field is optional; the JSON keys price and
 * purchaseIdentifier fill remotePrice and an undecoded JsonElement.
 */
package remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import subscription.models.PurchasableSubscription
import subscription.models.SubscriptionTypePrice

/**
 * A missing price decodes to an empty RemotePrice, not null; subscriptionType is the only var, so
 * it can be reassigned after decoding.
 */
@Serializable
data class RemotePurchaseOption(
    val type: String? = null,
    val businessModel: String? = null,
    @SerialName("price")
    val remotePrice: RemotePrice? = RemotePrice(),
    val description: String? = null,
    @SerialName("purchaseIdentifier")
    val purchaseIdentifier: JsonElement? = null,
    var subscriptionType: PurchasableSubscription? = null,
    val migrateSubId: Long? = null,
    val subscriptionTypePromotionPrice: SubscriptionTypePrice? = null,
)
