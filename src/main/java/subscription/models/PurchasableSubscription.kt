package subscription.models

import kotlinx.serialization.Serializable
import remote.models.RemoteAttributes
import content.models.Translation

/**
 * Only billingCycle, migrateSubId and translations have defaults and may be absent when decoding; every other
 * key must appear, null or not.
 */
@Serializable
data class PurchasableSubscription(
    val id: Long,
    val name: String?,
    val description: String?,
    val typeCategory: String?,
    val subscriptionTypePrice: SubscriptionTypePrice?,
    val businessModels: List<String?>?,
    val attributes: List<RemoteAttributes>?,
    var billingCycle: String? = null,
    var migrateSubId: Long? = null,
    val subscriptionTypePromotionPrice: SubscriptionTypePrice?,
    val translations: List<Translation>? = null,
)
