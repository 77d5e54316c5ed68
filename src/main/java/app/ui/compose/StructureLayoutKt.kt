/*
 * Lays out a UIStructure as a horizontal row. The row's modifier and its horizontal arrangement
 * come from the structure's own properties, and each substructure is rendered in list order.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.ColumnScope
import rendering.getCustomProperties
import rendering.getModifier
import rendering.getParentAlignment
import catalog.model.UIStructure

@Composable fun RenderStructure(structure: UIStructure, modifier: Modifier = Modifier, MenuState: Any? = null, onClick: ((ColumnScope) -> Unit)? = null) =
    Row(
        modifier.applyModifiers(getModifier(structure)),
        horizontalArrangementOf(getCustomProperties(structure)?.get("horizontalArrangement"))
    ) {
        // Each child gets an alignment modifier built from its own parent alignment value, and the
        // menu state and click callback are passed down unchanged.
        structure.substructures.forEach { StaticStructure(it, alignmentModifier(getParentAlignment(it)), MenuState, onClick) }
    }
