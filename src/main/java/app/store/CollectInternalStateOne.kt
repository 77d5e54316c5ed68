/*
 * Asks the store to show payment history each time the internal state's currentUserSubscription
 * changes, including the first state collected.
 */
package app.store

import app.session.InternalState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy

class CollectInternalStateOne(
    private val store: AppStore

) {
    suspend fun invoke(scope: CoroutineScope) = store.internalStore.state.distinctUntilChangedBy(
        InternalState::currentUserSubscription
    ).collect(InternalStateEmitter(store))

    class InternalStateEmitter(
        private val store: AppStore
    ) : FlowCollector<InternalState> {
        override suspend fun emit(value: InternalState) {
            // The emitted state is not read here, because only the fact that the subscription
            // changed matters.
            store.sendIntent(PurchaseAction.ShowPaymentHistory)
        }
    }

}
