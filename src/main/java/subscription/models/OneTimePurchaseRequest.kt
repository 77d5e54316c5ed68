/*
 * Serializable request with only articleId; having no default, a missing key fails decoding.
 */
package subscription.models

import kotlinx.serialization.Serializable

@Serializable
data class OneTimePurchaseRequest(
    val articleId: String
)
