/*
 * Serializable payload of four strings: article id, transaction UUID, PIN and purchase token.
 */
package subscription.models

import kotlinx.serialization.Serializable

@Serializable
data class VerifyOneTimePurchasePinRequest(
    val articleId: String,
    val paymentTransactionUuid: String,
    val pin: String,
    val purchaseToken: String
)
