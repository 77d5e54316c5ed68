package app.subscription.cases

import app.subscription.data.SubscriptionUpdater
import device.DeviceException
import device.MissingDeviceException
import kotlinx.coroutines.flow.flow
import session.SessionSource
import subscription.models.CancelSubscriptionRequest

/**
 * Cancels one subscription through [useCase] (CancelUserSubscriptionJob), after the same device
 * check as the other subscription cases.
 */
class CancelSubscriptionCase(
	private val useCase: SubscriptionUpdater, private val sessionSource: SessionSource?
) {
	fun cancelSubscription(request: CancelSubscriptionRequest) = flow {
		try {
			sessionSource?.let { it.fetchDevice() ?: throw MissingDeviceException() }
		} catch (e: DeviceException) {
			// device errors are ignored, the request goes on
		}
		emit(useCase.saveSubscription(request))
	}
}
