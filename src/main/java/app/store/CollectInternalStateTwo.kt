/*
 * Forwards the internal state's deviceSettings to the store as UpdateDeviceSettings whenever that
 * field changes. Other state changes are dropped before reaching the emitter.
 */
package app.store

import app.session.InternalState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy

class CollectInternalStateTwo(
    private val store: AppStore
) {
    /**
     * collect suspends this call until the state flow ends or the calling coroutine is cancelled.
     */
    suspend fun invoke(scope: CoroutineScope) = store.internalStore.state.distinctUntilChangedBy(
        InternalState::deviceSettings
    ).collect(ErrorStateEmitter(store))

    class ErrorStateEmitter(
        private val store: AppStore
    ) : FlowCollector<InternalState> {
        override suspend fun emit(value: InternalState) {
            store.sendIntent(PurchaseAction.UpdateDeviceSettings(value.deviceSettings))
        }
    }

}
