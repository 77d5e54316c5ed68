/*
 * Builds a user subscription request and emits the subscription details the API adapter returns
 * for it, after a device lookup that runs on every collection.
 */
package app.subscription.cases

import app.subscription.data.SubscriptionApiAdapter
import device.DeviceException
import device.MissingDeviceException
import session.SessionSource
import kotlinx.coroutines.flow.flow
import subscription.models.UserSubscriptionRequest

class UserSilentSubscriptionCase(
	private val useCase: SubscriptionApiAdapter,
	private val sessionSource: SessionSource?
) {

	operator fun invoke(timestampLow : Long, timestampHigh : Long?,museClientID : String?) = flow {
		try {
			sessionSource?.let { it.fetchDevice() ?: throw MissingDeviceException() }
		} catch (e: DeviceException) {
			// device errors are ignored, the request goes on
		}
		// timestampLow becomes subscriptionTypeId, timestampHigh becomes migrateSubId and
		// museClientID becomes userId, with nullable values passed as given.
		val silentRequest =
			UserSubscriptionRequest(subscriptionTypeId = timestampLow, migrateSubId = timestampHigh, userId = museClientID)
		emit(useCase.getSubscriptionDetails(silentRequest))
	}
}
