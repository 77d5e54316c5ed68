/*
 * Serializable pair of non-null id and uri strings; both keys are required when decoding.
 */
package subscription.models

import kotlinx.serialization.Serializable

@Serializable
data class RedeemVoucher(val id: String, val uri: String)
