/*
 * Wraps a single repository lookup of the wallet item for a download id in a cold flow, which may
 * emit null.
 */
package app.wallet2

import app.downloadmodel.WalletItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import wallet.domain.UserWalletRepository

class FetchWalletByDownloadIdCase(
    private val repository: UserWalletRepository
) {
    operator fun invoke(downloadId: Long): Flow<WalletItem?> {
        return flow {
            emit(repository.fetchWalletByDownloadId(downloadId))
        }
    }
}
