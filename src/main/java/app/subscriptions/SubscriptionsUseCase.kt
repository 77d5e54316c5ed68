package app.subscriptions

import app.subscription.repositories.CurrentUserSubscriptionRepository
import content.models.CurrentUserSubscription

/** The signed-in user's current subscriptions, fetched from the backend. */
class SubscriptionsUseCase(private val repository: CurrentUserSubscriptionRepository) {
    suspend operator fun invoke(): List<CurrentUserSubscription> = repository.currentUserSubscription(fromCache = false)
}
