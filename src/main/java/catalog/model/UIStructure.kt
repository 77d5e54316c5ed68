package catalog.model

import yh.r_2
import zh.b_2

data class UIStructure(
    val id: String,
    val name: String?,
    val template: String,
    val status: r_2,
    val data: r_2,
    @field:b_2("substructure") val substructures: List<UIStructure>
) {
    /**
     * Builds a bare node with an empty id, no name, a new empty status and no substructures.
     */
    constructor(data: r_2, template: String) : this(
        id = "",
        name = null,
        template = template,
        status = r_2(),
        data = data,
        substructures = emptyList()
    )
}
