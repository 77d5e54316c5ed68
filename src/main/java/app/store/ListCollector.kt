/*
 * Reacts to any list emission without reading its content. It reports WalletLoaded with the
 * pending flag, then flushes queued actions.
 */
package app.store

import kotlinx.coroutines.flow.FlowCollector

class ListCollector(private val store: AppStore, private val onEvent: (ViewAction) -> Unit) :
    FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {

        onEvent(ViewAction.WalletLoaded(store.walletLoadPending))
        AppStore.flushPendingAction(store,onEvent)

        // This is cleared last, so the event carries the flag's earlier value.
        store.walletLoadPending = false

    }
}
