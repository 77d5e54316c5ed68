/*
 * Wraps the redeemed voucher in a serializable envelope under the key data.
 */
package subscription.models

import kotlinx.serialization.Serializable

@Serializable
data class RedeemVoucherCodeResponse(
    val data: RedeemVoucher
)
