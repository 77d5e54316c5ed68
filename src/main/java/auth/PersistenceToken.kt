/*
 * Token record saved through AuthStorage. Its SerialName values fix the type name and the JSON
 * keys "active" and "expires", so renaming them stops already-saved tokens from being read.
 */
package auth

import authmodels.TokenType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.data.authentication.persistence.PersistenceToken")
data class PersistenceToken(
    val accessToken: String,
    val refreshToken: String? = null,
    val tokenType: TokenType,
    @SerialName("active")
    val isActive: Boolean = true,
    @SerialName("expires")
    val expiresIn: Long,
)
