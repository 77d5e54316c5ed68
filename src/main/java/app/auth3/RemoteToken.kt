/*
 * Serializable token DTO whose JsonNames let decoding accept both snake_case and camelCase keys
 * for the access token, refresh token and expiry.
 */
package app.auth3

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * JsonNames needs this opt-in, and when decoding, a missing refreshToken becomes null and a
 * missing active becomes true.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.example.data.authentication.remote.RemoteToken")
data class RemoteToken(
    @JsonNames("access_token", "accessToken")
    val accessToken: String,
    @JsonNames("refresh_token", "refreshToken")
    val refreshToken: String? = null,
    @SerialName("active")
    val isActive: Boolean = true,
    @JsonNames("expiresIn", "expires_in")
    val expiresIn: Long,
)
