/*
 * Serializable purchase option: type, price and description are required, while businessModel and
 * purchaseIdentifier may be null.
 */
package remote.models

import kotlinx.serialization.Serializable

@Serializable
data class RemoteMediaArticlePurchasable(
    val type: String,
    val businessModel: String?,
    val price: RemotePrice,
    val description: String,
    val purchaseIdentifier: String?,
) {
    companion object
}
