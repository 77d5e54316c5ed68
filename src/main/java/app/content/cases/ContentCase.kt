package app.content.cases

import app.account.checkDevice
import newsletter.remote.SubscriptionRepository
import remote.models.ContentDeliveryUrlRequest
import device.domain.DeviceRepository
import kotlinx.coroutines.flow.flow

/**
 * Asks for the delivery URL of an article (AppGraph.createProfileSource), after the device check.
 */
class ContentCase(
    private val cdn: SubscriptionRepository,
    private val authInterceptor: DeviceRepository?,
) {
    operator fun invoke(request: ContentDeliveryUrlRequest, online: Boolean, email: String) = flow {
        checkDevice(authInterceptor)
        emit(cdn.subscribe(request, online, email))
    }
}
