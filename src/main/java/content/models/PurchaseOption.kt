/*
 * Holds one purchasable offer's name, price, currency, billing cycle, attributes and promotion
 * price as a serializable record.
 */
package content.models

import kotlinx.serialization.Serializable
import subscription.models.SubscriptionTypePrice

/**
 * The promotion price has no default, so every constructor call must pass it.
 */
@Serializable
data class PurchaseOption(
    val name: String? = null,
    val type: String? = null,
    val businessModel: String? = null,
    val purchaseIdentifier: String? = null,
    val amount: Float? = null,
    val currency: String? = null,
    val description: String? = null,
    val summary: String? = null,
    var billingCycle: String? = null,
    var migrateSubId: Long? = null,
    val attributes: List<Attributes>? = null,
    val subscriptionTypePromotionPrice:SubscriptionTypePrice?
)
