/*
 * Reloads the whole wallet from storage and emits it to the given state flow, which ignores a list
 * equal to its current value.
 */
package app.wallet3

import app.downloadmodel.WalletItem
import kotlinx.coroutines.flow.MutableStateFlow

internal class WalletStateCollector(
    private val stateFlow: MutableStateFlow<List<WalletItem>>,
    private val storage: DefaultUserWalletStorageSource,
) {

    suspend operator fun invoke() {
        val data = storage.loadWallet()
        stateFlow.emit(data)
    }
}
