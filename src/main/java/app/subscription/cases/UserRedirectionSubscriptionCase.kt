/*
 * Builds a user subscription request from the three arguments and emits the purchase options the
 * API adapter returns for it, once per collection.
 */
package app.subscription.cases

import app.subscription.data.SubscriptionApiAdapter
import device.DeviceException
import device.MissingDeviceException
import session.SessionSource
import kotlinx.coroutines.flow.flow
import subscription.models.UserSubscriptionRequest

class UserRedirectionSubscriptionCase(
	private val useCase: SubscriptionApiAdapter, private val sessionSource: SessionSource?
) {

	operator fun invoke(timestampLow: Long, timestampHigh: Long?,museClientID: String?) = flow {
		try {
			sessionSource?.let { it.fetchDevice() ?: throw MissingDeviceException() }
		} catch (e: DeviceException) {
			// device errors are ignored, the request goes on
		}
		// timestampLow fills subscriptionTypeId, timestampHigh fills migrateSubId and museClientID
		// fills userId; the latter two may be null.
		val redirectionRequest =
			UserSubscriptionRequest(subscriptionTypeId = timestampLow, migrateSubId = timestampHigh, userId = museClientID)
		emit(useCase.getPurchaseOptions(redirectionRequest))
	}
}
