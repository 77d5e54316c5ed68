/*
 * Turns each subscription response into one paywall event. A non-null response with status 200
 * opens a success dialog. Everything else emits PaywallEventNone.
 */
package app.normero

import app.account.ResultStatus
import kotlinx.coroutines.flow.FlowCollector
import subscription.models.MssSubscriptionResponse

class SubscriptionResultCollector<T>(private val store: NormeRoStore) :
    FlowCollector<T> {

    override suspend fun emit(i: T) {
        // Every emitted value must be an MssSubscriptionResponse, since T is unchecked.
        val value = (i as MssSubscriptionResponse).response
        if (value != null) {
            val status = value.status
            // Only exactly 200 counts as success; for example, 201 emits PaywallEventNone.
            if (status != null && status == 200) {
                store.eventFlow.tryEmit(
                    PaywallEvent.OpenStatusSubscriptionDialog(
                        ResultStatus.Success, null
                    )
                )
            } else {
                store.eventFlow.tryEmit(PaywallEvent.PaywallEventNone)
            }
        } else
            store.eventFlow.tryEmit(PaywallEvent.PaywallEventNone)

    }
}
