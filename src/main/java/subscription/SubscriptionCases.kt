package subscription

import app.account.checkDevice
import app.repository.SubscriptionRepository
import device.domain.DeviceRepository
import kotlinx.coroutines.flow.flow
import subscription.models.PartnerRedirectionUrlRequest

/** Subscription calls for the app store's jobs, each after the device check (when given). */
class SubscriptionCases(
    private val repository: SubscriptionRepository,
    private val authInterceptor: DeviceRepository?
) {
    /** Emits the partner's redirection address for the request. */
    fun getPartnerRedirectionUrl(request: PartnerRedirectionUrlRequest) = flow {
        checkDevice(authInterceptor)
        emit(repository.fetchPartnerRedirectionUrl(request))
    }
}
