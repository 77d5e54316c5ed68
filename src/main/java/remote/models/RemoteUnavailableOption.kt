/*
 * Holds one decoded option record; every field is nullable and defaults to null, so any key
 * missing from the input decodes as null.
 */
package remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.data.content.remote.models.RemoteUnavailableOption")
data class RemoteUnavailableOption(
    val businessModel: String? = null,
    val description: String? = null,
    val subscriptionId: Int? = null,
    val reason: String? = null,
    val subscriptionTypeId: Int? = null,
)
