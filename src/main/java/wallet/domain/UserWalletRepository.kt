/*
 * Declares the wallet operations callers depend on: suspend calls that fetch, add or update wallet
 * items and load config, plus a Flow that callers collect to follow the stored wallet list. The
 * single-item lookups by article id or download id return nullable results.
 */
package wallet.domain

import app.downloadmodel.PurchaseState
import app.downloadmodel.WalletItem
import kotlinx.coroutines.flow.Flow

/**
 * The user's wallet: fetched from the server and kept in the local database.
 */
interface UserWalletRepository {
    suspend fun fetchWallet(walletIds: List<String>?, status: String?, fromDate: String?): List<WalletItem>
    fun observeUserWallet(): Flow<List<WalletItem>>
    suspend fun loadConfig()
    suspend fun updateUserWalletItem(editCardRepository: WalletItem)
    suspend fun addToWallet(articleId: String, contentType: String, force: Boolean)
    suspend fun updateCollectionArticles(collectionId: String?, articleIds: List<String>, status: PurchaseState)
    suspend fun fetchWalletByArticleId(articleId: String, contentType: String): WalletItem?
    suspend fun fetchWalletByDownloadId(downloadId: Long): WalletItem?
    suspend fun fetchPurchasedArticles(articleIds: List<String>): List<WalletItem>?
}
