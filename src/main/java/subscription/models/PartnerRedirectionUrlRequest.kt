/*
 * Serializable request whose nullable fields lack defaults, so each key must appear when decoding.
 */
package subscription.models

import kotlinx.serialization.Serializable

@Serializable
data class PartnerRedirectionUrlRequest(
    val partnerName: String?,
    val subTypeIds: List<Long>?,
    val userId: String?
)
