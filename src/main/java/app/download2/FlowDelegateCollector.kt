package app.download2

import app.downloadmodel.WalletItem
import kotlinx.coroutines.flow.FlowCollector

/** Forwards each emitted wallet item to another collector. */
internal class FlowDelegateCollector(
    private val delegate: FlowCollector<WalletItem>
) : FlowCollector<WalletItem> {

    /**
     * Suspends until the delegate handles each value, so the delegate sets the pace.
     */
    override suspend fun emit(value: WalletItem) {
        delegate.emit(value)
    }
}
