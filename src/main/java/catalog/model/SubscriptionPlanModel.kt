/*
 * Holds the display text of one subscription plan: titles, images, price parts, currency and
 * discount.
 */
package catalog.model

/**
 * bgImage is the only parameter without a default, so every caller must pass it, even if only as
 * null.
 */
data class SubscriptionPlanModel(val subscriptionItemVersion: SubscriptionItemVersion = SubscriptionItemVersion.V1,
                                 val title: String? = null,
                                 val planName: String? = null,
                                 val bgImage: String?,
                                 val icon: String? = null,
                                 val priceDescription: String? = null,
                                 val priceAmountMain: String? = null,
                                 val priceAmountExt: String? = null,
                                 val priceCurrency: String? = null,
                                 val discount: String? = null)
