/*
 * Serializable wallet reference whose id defaults to null when absent from input.
 */
package content.models

import kotlinx.serialization.Serializable

@Serializable
data class PaymentWalletItem(
    val walletItemId: Long? = null,
)
