/*
 * Fetches the wallet for one device and a list of content types as a cold flow that emits the
 * repository's result once per collection.
 */
package app.wallet2

import kotlinx.coroutines.flow.flow
import wallet.domain.UserWalletRepository
import wallet.repository.DefaultUserWalletRepository

class FetchUserWalletCase(repository: DefaultUserWalletRepository) {
    val repository: UserWalletRepository = repository

    operator fun invoke(deviceId: String, contentTypes: List<String>) = flow {
        emit(
            repository.fetchWallet(
                contentTypes, deviceId, "0"
            )
        )
    }
}
