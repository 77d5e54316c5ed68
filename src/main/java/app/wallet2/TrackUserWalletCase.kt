/*
 * Exposes the repository's user wallet stream as a cold flow of lists, replacing each null value
 * with an empty list.
 */
package app.wallet2

import app.downloadmodel.WalletItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import wallet.domain.UserWalletRepository

class TrackUserWalletCase(
    private val repository: UserWalletRepository
) {
    internal operator fun invoke(): Flow<List<WalletItem>> {
        return flow {
            repository.observeUserWallet().collect { emit(it ?: emptyList()) }
        }

    }
}
