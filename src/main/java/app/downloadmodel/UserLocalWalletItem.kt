/*
 * Serializable record of a wallet item, linking an article and content type to a status, with
 * optional download and package fields.
 */
package app.downloadmodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.data.wallet.local.model.UserLocalWalletItem")
data class WalletItem(
    val id: Long? = null,
    val articleId: String,
    val contentType: String,
    val downloadId: Long? = null,
    val status: String,
    val isCollection: Boolean = true,
    val packageIdentifier: String? = null,
)
