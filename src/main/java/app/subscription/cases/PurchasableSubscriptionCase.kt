/*
 * Emits the purchasable subscription fetched from the repository once per collection, after a
 * device lookup on the session.
 */
package app.subscription.cases

import app.subscription.data.PurchasableSubscriptionRepo
import device.DeviceException
import device.MissingDeviceException
import session.SessionSource
import kotlinx.coroutines.flow.flow

class PurchasableSubscriptionCase(
	private val useCase: PurchasableSubscriptionRepo,
	private val sessionSource: SessionSource?
) {

	operator fun invoke(forOptions: Boolean) = flow {
		try {
			sessionSource?.let { it.fetchDevice() ?: throw MissingDeviceException() }
		} catch (e: DeviceException) {
			// device errors are ignored, the request goes on
		}

		// Any exception from the fetch is not caught here and reaches the collector.
		emit(useCase.fetchPurchasableSubscription(forOptions))
	}
}
