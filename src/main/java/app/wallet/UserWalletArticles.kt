/*
 * Serializable wallet response holding article entries under walletIds and a result count kept as
 * a string.
 */
package app.wallet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.data.wallet.remote.model.UserWalletArticles")
data class UserWalletArticles(
    @SerialName("walletIds") var walletIds: List<WalletArticle>?,
    @SerialName("x-result-count") var resultCount: String?
)
