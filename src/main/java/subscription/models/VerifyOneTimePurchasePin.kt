/*
 * Holds a status code and a message, and both are required since neither has a default.
 */
package subscription.models

import kotlinx.serialization.Serializable

@Serializable
data class VerifyOneTimePurchasePin(
        val status: Int,
        val message: String,
)
