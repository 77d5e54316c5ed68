package app.subscription.repositories

import content.models.CurrentUserSubscription

/** The user's subscriptions, from the backend or as last stored (CurrentUserSubscriptionRepo). */
interface CurrentUserSubscriptionRepository {
    suspend fun currentUserSubscription(fromCache: Boolean): List<CurrentUserSubscription>
}
