/*
 * Serializable wrapper holding one required, non-null voucher code string.
 */
package subscription.models

import kotlinx.serialization.Serializable

@Serializable
data class RedeemVoucherCodeRequest(
    val voucherCode: String
)
