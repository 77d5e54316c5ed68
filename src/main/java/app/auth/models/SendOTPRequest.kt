/*
 * Holds one required msisdn string as a kotlinx.serialization data class.
 */
package app.auth.models

import kotlinx.serialization.Serializable

@Serializable
data class SendOTPRequest(
    val msisdn: String,
)
