package subscription.models

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * Missing token or transaction UUID fails decoding, since neither has a default.
 */
@Serializable
data class OneTimePurchase(
    val purchaseToken: String,
    // Always serialized, even when it holds the default value
    @Required val skipPinVerification: Boolean = false,
    val paymentTransactionUuid: String
)
