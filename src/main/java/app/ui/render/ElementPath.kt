package app.ui.render

import catalog.model.UIStructure
import com.google.gson.JsonObject

/** Where the pager composables read each part of a structure. */
object ElementPath {
    /** Keys a pager hands on to each of its pages when it defines them. */
    val inheritedKeys: List<String> = RESERVED_KEYS

    /** The structure's customProperties (live: adding to it changes the structure). */
    fun attributes(structure: UIStructure): JsonObject? = structure.getCustomProperties()

    /** The structure's type: its name. */
    fun type(structure: UIStructure): String? = structure.name

    /** The structure's modifier spec. */
    fun modifierData(structure: UIStructure): JsonObject? = structure.getModifier()

    /** The substructure whose name contains "header"; null when there is none. */
    fun header(structure: UIStructure): UIStructure? =
        structure.substructures.firstOrNull { it.name?.contains("header") == true }

    /** The structure's title. */
    fun title(structure: UIStructure): String? = structure.getTitle()
}
