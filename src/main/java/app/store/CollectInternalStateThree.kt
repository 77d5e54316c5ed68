/*
 * Forwards the internal state's contingents to the store as UpdateContingents whenever that field
 * changes. Changes to other fields are filtered out.
 */
package app.store

import app.session.InternalState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy

class CollectInternalStateThree(
    private val store: AppStore

) {
    /**
     * distinctUntilChangedBy passes the first state through, so the current contingents are sent
     * once as soon as collection starts.
     */
    suspend fun invoke(scope: CoroutineScope) = store.internalStore.state.distinctUntilChangedBy(
        InternalState::contingents
    ).collect(InternalStateBEmitter(store))

    class InternalStateBEmitter(
        private val store: AppStore
    ) : FlowCollector<InternalState> {
        override suspend fun emit(value: InternalState) {
            store.sendIntent(PurchaseAction.UpdateContingents(value.contingents))
        }
    }

}
