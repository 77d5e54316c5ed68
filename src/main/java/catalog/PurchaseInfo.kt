package catalog

import catalog.model.SubscriptionPlanModel

/** The plan a plan card offers, as the purchase flow reads it (see SubscriptionPlanModel). */
fun PurchaseInfo(
    planName: String?,
    title: String?,
    bgImage: String?,
    icon: String?,
    priceAmountMain: String?,
    priceAmountExt: String?,
): SubscriptionPlanModel = SubscriptionPlanModel(
    title = title,
    planName = planName,
    bgImage = bgImage,
    icon = icon,
    priceAmountMain = priceAmountMain,
    priceAmountExt = priceAmountExt,
)
