package app.util

import android.util.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import content.models.Attributes
import content.models.PurchaseOption
import subscription.models.PurchasableSubscription

/**
 * Small shared helpers.
 */
class AppUtils {
    companion object {
        /** Orders values (strings, dates) with nulls first, then in natural order. */
        fun <T : Comparable<T>> compareNullsFirst(first: T?, second: T?): Int = nullsFirst<T>().compare(first, second)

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

        /** The first value of [flow], or null when it ends (or its catch ends it) without one. */
        suspend fun <T> firstValue(flow: Flow<T>): T? = flow.firstOrNull()
    }
}
