/*
 * Bundles required msisdn, otpTrxId and otp strings into one serializable class.
 */
package app.auth.models

import kotlinx.serialization.Serializable

@Serializable
data class VerifyOTPRequest(
    val msisdn: String,
    val otpTrxId: String,
    val otp: String,
)
