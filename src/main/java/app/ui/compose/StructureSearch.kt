package app.ui.compose

import catalog.model.UIStructure

/** Looks up substructures of a structure by name. */
object StructureSearch {

    /** The first substructure, at any depth (depth first), whose name matches [pattern]; null when none does. */
    fun find(structure: UIStructure, pattern: String): UIStructure? {
        val regex = Regex(pattern)
        for (child in structure.substructures) {
            if (child.name?.matches(regex) == true) return child
            find(child, pattern)?.let { return it }
        }
        return null
    }

    /** The first substructure, or [default] when there is none. */
    fun findOrDefault(structure: UIStructure, default: UIStructure?): UIStructure? =
        structure.substructures.firstOrNull() ?: default
}
