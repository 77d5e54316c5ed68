/*
 * A recursive tree node read as JSON from a remote source. Only id is required, data and status
 * stay raw JSON, and children come from the "substructure" key.
 */
package app.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
@SerialName("com.example.data.structure.remote.RemoteStructure")
data class RemoteStructure(
    val id: String,
    val name: String? = null,
    val template: String? = null,
    val data: JsonElement? = null,
    val status: JsonElement? = null,
    @SerialName("substructure")
    val substructures: List<RemoteStructure> = emptyList(),
)
