package app.subscription.cases

import app.account.checkDevice
import app.subscription.repositories.CurrentUserSubscriptionRepository
import device.domain.DeviceRepository
import kotlinx.coroutines.flow.flow

/**
 * The user's current subscriptions (AppGraph.createSubscriptionSource), after the device check;
 * [fromCache] reads the stored copy instead of the backend.
 */
class SubscriptionCase(
    private val source: CurrentUserSubscriptionRepository,
    private val authInterceptor: DeviceRepository?,
) {
    fun fetch(fromCache: Boolean = false) = flow {
        checkDevice(authInterceptor)
        emit(source.currentUserSubscription(fromCache))
    }

    fun getSubscriptions() = fetch()
}
