/*
 * Holds one required refreshToken string as a kotlinx.serialization data class.
 */
package app.auth.models

import kotlinx.serialization.Serializable

@Serializable
data class RefreshUserTokenRequest(
    val refreshToken: String,
)
