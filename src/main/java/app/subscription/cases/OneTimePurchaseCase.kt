package app.subscription.cases

import app.subscription.data.SubscriptionApiAdapter
import device.DeviceException
import device.MissingDeviceException
import session.SessionSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import subscription.models.OneTimePurchase
import subscription.models.OneTimePurchaseRequest

class OneTimePurchaseCase(
	private val useCase: SubscriptionApiAdapter, private val sessionSource: SessionSource?
) {

	/**
	 * Nothing runs until the flow is collected, and every collection repeats both the check and
	 * the call.
	 */
	operator fun invoke(redirectUrl: String) = flow {
		try {
			// A null device throws MissingDeviceException; only DeviceException is caught here.
			sessionSource?.let { it.fetchDevice() ?: throw MissingDeviceException() }
		} catch (e: DeviceException) {
			// device errors are ignored, the request goes on
		}

		val request = OneTimePurchaseRequest(redirectUrl)
		emit(useCase.getProfile(request))
	}
}

/** The paywall's one-time purchase step (app.normero.OneTimePurchaseCoroutine): runs [case] for the article and hands the answer on. */
class OneTimePurchaseCoroutine(
	private val case: OneTimePurchaseCase,
	private val articleId: String,
) : suspend (FlowCollector<OneTimePurchase>) -> Unit {
	override suspend fun invoke(collector: FlowCollector<OneTimePurchase>) = collector.emitAll(case(articleId))
}
