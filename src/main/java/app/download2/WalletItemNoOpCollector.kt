package app.download2

import kotlinx.coroutines.flow.FlowCollector

/** Collector that ignores every emitted value. */
internal object WalletItemNoOpCollector : FlowCollector<Unit> {
    /**
     * Values are discarded; collecting only drives the upstream flow to completion.
     */
    override suspend fun emit(value: Unit) {}
}
