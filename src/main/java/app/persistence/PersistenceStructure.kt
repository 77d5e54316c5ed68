/*
 * A serializable tree node with an optional name, template, JSON data and status; child nodes nest
 * in substructures. The fixed SerialName keeps its serialized type name apart from this package.
 */
package app.persistence

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.data.structure.persistence.PersistenceStructure")
data class PersistenceStructure(
    val id: String,
    val name: String? = null,
    val template: String? = null,
    val data: JsonObject? = null,
    val status: JsonObject? = null,
    val substructures: List<PersistenceStructure> = emptyList()
)
