/*
 * Holds one required otpTrxId string as a kotlinx.serialization data class.
 */
package app.auth.models

import kotlinx.serialization.Serializable

@Serializable
data class SendOTPResponse(
    val otpTrxId: String,
)
