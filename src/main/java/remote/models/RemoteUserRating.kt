/*
 * Holds decoded rating figures; each field defaults to null, so a payload lacking any of them
 * still decodes.
 */
package remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.data.content.remote.models.RemoteUserRating")
data class RemoteUserRating(
    val ratingAverage: Float? = null,
    val ratingCount: Int? = null,
    val givenScore: Int? = null,
)
