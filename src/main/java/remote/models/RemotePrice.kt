/*
 * Serializable price model in which every field defaults to null, so any absent key decodes to
 * null.
 */
package remote.models

import kotlinx.serialization.Serializable

@Serializable
data class RemotePrice(
    val amount: Float? = null,
    val currency: String? = null,
    val businessModel: String? = null,
    val offerAttributes: List<RemoteAttributes>? = null
)
