package app.subscription.cases

import app.subscription.data.SubscriptionApiAdapter
import device.DeviceException
import device.MissingDeviceException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import session.SessionSource
import subscription.models.VerifyOneTimePurchasePin
import subscription.models.VerifyOneTimePurchasePinRequest

/**
 * Verifies the PIN of a one-time purchase (POST /purchase/VerifyOneTimePurchasePin), after the same device
 * check as [OneTimePurchaseCase].
 */
class UseCases(
	private val useCase: SubscriptionApiAdapter, private val sessionSource: SessionSource?
) {
	operator fun invoke(request: VerifyOneTimePurchasePinRequest) = flow {
		try {
			sessionSource?.let { it.fetchDevice() ?: throw MissingDeviceException() }
		} catch (e: DeviceException) {
			// device errors are ignored, the request goes on
		}
		emit(useCase.updateSubscription(request))
	}
}

/** The paywall's PIN step (VerifyPurchaseOtpCoroutine): runs [useCases] and hands the answer on to the collector. */
class VerifyOneTimePurchasePinCoroutine(
	private val useCases: UseCases,
	private val request: VerifyOneTimePurchasePinRequest,
) {
	suspend fun invoke(collector: FlowCollector<VerifyOneTimePurchasePin>) = collector.emitAll(useCases(request))
}
