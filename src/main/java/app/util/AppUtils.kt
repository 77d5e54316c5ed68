package app.util

import android.util.Log
import content.models.Attributes
import content.models.PurchaseOption
import subscription.models.PurchasableSubscription

/**
 * Small shared helpers.
 */
class AppUtils {
    companion object {
        /** Orders strings with nulls first, then in natural order. */
        fun compareNullsFirst(first: String?, second: String?): Int = nullsFirst<String>().compare(first, second)

        fun logDebug(message: String) {
            Log.d("AppUtils", message)
        }

        /** Logs [message] and hands it back, so a shown text can be logged where it is read. */
        fun logMessage(message: String): String {
            Log.d("AppUtils", message)
            return message
        }

        /** Logs [message] under the class name of [source]. */
        fun logDebug(source: Any, message: String) {
            Log.d(source.javaClass.simpleName, message)
        }

        /** An offered subscription as a purchase option; its id is the purchase identifier. */
        fun toDomain(subscription: PurchasableSubscription): PurchaseOption = PurchaseOption(
            name = subscription.name,
            type = subscription.typeCategory,
            businessModel = subscription.businessModels?.firstOrNull(),
            purchaseIdentifier = subscription.id.toString(),
            amount = subscription.subscriptionTypePrice?.amount,
            currency = subscription.subscriptionTypePrice?.currency,
            description = subscription.description,
            billingCycle = subscription.billingCycle,
            migrateSubId = subscription.migrateSubId,
            attributes = subscription.attributes?.map { Attributes(key = it.key, value = it.value) },
            subscriptionTypePromotionPrice = subscription.subscriptionTypePromotionPrice
        )
    }
}
