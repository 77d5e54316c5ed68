package app.ui.tree

import app.ui.compose.StructureSearch
import catalog.model.UIStructure

/** The first substructure at any depth whose name matches [pattern] (see StructureSearch.find). */
fun UIStructure.findSubstructureMatching(pattern: String): UIStructure? =
    StructureSearch.find(this, pattern)

/** The first substructure, or [default] when there is none. */
fun UIStructure.findSubstructure(default: UIStructure?): UIStructure? =
    StructureSearch.findOrDefault(this, default)
