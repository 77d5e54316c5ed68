package app.content.cases

import app.account.checkDevice
import newsletter.remote.SubscriptionRepository
import remote.models.ContentDeliveryUrlRequest
import content.models.ContentType
import device.domain.DeviceRepository
import kotlinx.coroutines.flow.filterNotNull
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

    /**
     * The delivery URL of [articleId] (in collection [name], "" for none) on device [deviceId]: online
     * games use the play endpoint, every other type the download one.
     */
    fun query(articleId: String, name: String, deviceId: Long, type: ContentType) =
        invoke(ContentDeliveryUrlRequest(articleId, name, deviceId), type == ContentType.OnlineGame, type.value).filterNotNull()
}
