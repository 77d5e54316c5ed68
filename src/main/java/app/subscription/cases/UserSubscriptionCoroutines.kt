package app.subscription.cases

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import subscription.models.BoughtSubscription
import subscription.models.RedirectionSubscription

/**
 * The paywall's silent subscribe step (SubscribeCoroutine): asks [useCase] for subscription [subscriptionId]
 * with payment option [paymentOptionIndex] for [userId] and hands the answer on to the collector.
 */
class UserSilentSubscriptionCoroutine(
    private val useCase: UserSilentSubscriptionCase,
    private val subscriptionId: Long,
    private val paymentOptionIndex: Long?,
    private val userId: String?,
) {
    suspend fun invoke(collector: FlowCollector<BoughtSubscription>) =
        collector.emitAll(useCase(subscriptionId, paymentOptionIndex, userId))
}

/** The same for the subscribe step that answers with a redirection (a page to open, or what to do next). */
class UserRedirectionSubscriptionCoroutine(
    private val useCase: UserRedirectionSubscriptionCase,
    private val subscriptionId: Long,
    private val paymentOptionIndex: Long?,
    private val userId: String?,
) {
    suspend fun invoke(collector: FlowCollector<RedirectionSubscription>) =
        collector.emitAll(useCase(subscriptionId, paymentOptionIndex, userId))
}
