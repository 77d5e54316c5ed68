/*
 * Forwards every list it receives, unchanged, to the wrapped collector, relaying store emissions
 * downstream.
 */
package wallet.repository

import app.downloadmodel.WalletItem
import kotlinx.coroutines.flow.FlowCollector

class WalletStreamCollector(
    private val collector: FlowCollector<List<WalletItem>>
) : FlowCollector<List<WalletItem>> {
    override suspend fun emit(value: List<WalletItem>) {
        collector.emit(value)
    }
}
