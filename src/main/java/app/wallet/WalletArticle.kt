/*
 * Describes one wallet article for kotlinx.serialization; every field defaults to null, so absent
 * keys decode without error.
 */
package app.wallet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName sets the descriptor name, not any JSON key.
 */
@Serializable
@SerialName("com.evtetra.data.wallet.remote.model.WalletArticle")
data class WalletArticle(
    @SerialName("collectionArticles") var collectionArticles: List<Long>? = null,
    @SerialName("contentType") var contentType: String? = null,
    @SerialName("id") var id: Long? = null,
    @SerialName("isCollection") var isCollection: Boolean? = null
)
