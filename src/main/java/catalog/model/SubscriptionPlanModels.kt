package catalog.model

/** A plan known only by its image (the promo card's sub image), under the name the promo card passes it. */
fun SubscriptionPlanModel(imageUrl: String?): SubscriptionPlanModel = SubscriptionPlanModel(bgImage = imageUrl)
