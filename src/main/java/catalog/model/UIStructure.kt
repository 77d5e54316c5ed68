/*
 * Describes one node of a UI tree: a template with raw JSON status and data, and children read
 * from the JSON key substructure.
 */
package catalog.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class UIStructure(
    val id: String,
    val name: String?,
    val template: String,
    val status: JsonObject,
    val data: JsonObject,
    @field:SerializedName("substructure") val substructures: List<UIStructure>
) {
    /** The nested structures, under the name most callers read. */
    val children: List<UIStructure> get() = substructures

    /**
     * Builds a childless leaf from only data and template, with an empty id, a null name and an
     * empty status.
     */
    constructor(data: JsonObject, template: String) : this(
        id = "",
        name = null,
        template = template,
        status = JsonObject(),
        data = data,
        substructures = emptyList()
    )
}
