/*
 * Wraps the repository lookup of the wallet item for an article id and content type in a cold flow
 * that may emit null.
 */
package app.wallet2

import app.downloadmodel.WalletItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import device.domain.DeviceRepository
import wallet.domain.UserWalletRepository

class WalletArticleCases(
    val repository: UserWalletRepository,
    val remote: DeviceRepository?
) {
    fun fetchArticleWallet(articleId: String, contentType: String): Flow<WalletItem?> {
        return flow {
            emit(repository.fetchWalletByArticleId(articleId, contentType))
        }
    }
}
