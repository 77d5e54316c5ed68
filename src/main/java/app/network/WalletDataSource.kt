package app.network

import app.wallet.UserWalletArticles

/** One page of the user's wallet (UserWalletService). */
interface WalletDataSource {
    suspend fun fetchWallet(inclContTypes: List<String>, devId: String, offset: String): UserWalletArticles
}
