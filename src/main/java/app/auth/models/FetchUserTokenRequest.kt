/*
 * Holds one required accessToken string as a kotlinx.serialization data class.
 */
package app.auth.models

import kotlinx.serialization.Serializable

@Serializable
data class FetchUserTokenRequest(
    val accessToken: String,
)
