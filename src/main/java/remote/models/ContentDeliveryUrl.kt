package remote.models

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so responses missing any key still decode.
 */
@Serializable
data class ContentDeliveryUrl(
    val uri: String? = null,
    val validityTime: Int? = null,
    val deviceId: Long? = null,
    val itemId: Long? = null,
    val walletArticleId: Long? = null,
) {
    /** [uri] under the name the paywall continuations read. */
    val url: String? get() = uri

    /** [walletArticleId]: the wallet item the delivered article is in. */
    val walletItemId: Long? get() = walletArticleId
}
