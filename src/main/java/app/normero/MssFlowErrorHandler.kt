package app.normero

import app.account.ResultStatus
import kotlinx.coroutines.flow.FlowCollector
import io.ktor.client.features.ResponseException

/**
 * Catch handler for the subscription flow: HTTP error answers always emit one paywall event here; any
 * other error goes to the store's handleError with a PaywallEventNone fallback.
 */
class MssFlowErrorHandler(private val store: NormeRoStore) :
    suspend (FlowCollector<*>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        if (error is ResponseException) {
            // 409 means the user already holds this subscription
            if (error.response.status.value == 409) {
                store.eventFlow.tryEmit(
                    PaywallEvent.OpenStatusSubscriptionDialog(
                        ResultStatus.GenericERROR,
                        "USER_ALREADY_SUBSCRIBED"
                    )
                )
            } else {
                // Any other HTTP status emits PaywallEventNone instead of a dialog.
                store.eventFlow.tryEmit(PaywallEvent.PaywallEventNone)
            }
        } else
            store.handleError(error, store.repository, MssFlowFallback(store))
    }

    private class MssFlowFallback(private val store: NormeRoStore) : () -> Unit {
        override fun invoke() {
            store.eventFlow.tryEmit(PaywallEvent.PaywallEventNone)
        }
    }

}
