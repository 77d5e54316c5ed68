/*
 * Sends a voucher code request to the API adapter's catalog call inside a cold flow and emits the
 * one result.
 */
package app.subscription.cases

import app.subscription.data.SubscriptionApiAdapter
import device.DeviceException
import device.MissingDeviceException
import session.SessionSource
import kotlinx.coroutines.flow.flow
import subscription.models.RedeemVoucherCodeRequest

class RedeemVoucherCodeCase(
	private val useCase: SubscriptionApiAdapter, private val sessionSource: SessionSource?
) {

	operator fun invoke(params: RedeemVoucherCodeRequest) = flow {
		try {
			// Without a session source no device check runs, and the request still goes out.
			sessionSource?.let { it.fetchDevice() ?: throw MissingDeviceException() }
		} catch (e: DeviceException) {
			// device errors are ignored, the request goes on
		}

		emit(useCase.getCatalog(params))
	}
}
