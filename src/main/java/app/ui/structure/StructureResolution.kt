package app.ui.structure

import catalog.model.UIStructure

/**
 * The page structure to show: a copy of [page] with its own data, so that attributes added to it
 * stay on this page; a given [header] goes first among its substructures.
 */
fun resolveStructure(page: UIStructure, header: UIStructure?): UIStructure =
    page.copy(
        data = page.data.deepCopy(),
        substructures = if (header != null) listOf(header) + page.substructures else page.substructures
    )
