/*
 * Wraps one query call in a cold flow that emits its single result after a device lookup.
 */
package app.subscription.cases

import app.subscription.data.QueryRepositoryAdapter
import device.DeviceException
import device.MissingDeviceException
import session.SessionSource
import kotlinx.coroutines.flow.flow

class MssSubscriptionCase(
	private val useCase: QueryRepositoryAdapter, private val sessionSource: SessionSource?
) {

	operator fun invoke(funcId: String, params: Map<String, Any>) = flow {
		try {
			// A null session source skips the lookup, and a null device becomes
			// MissingDeviceException.
			sessionSource?.let { it.fetchDevice() ?: throw MissingDeviceException() }
		} catch (e: DeviceException) {
			// device errors are ignored, the request goes on
		}

		emit(useCase.query(funcId, params))
	}
}
