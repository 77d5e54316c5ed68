/*
 * Lays out a structure's children in a column and hands each child to StructureFromUrl with the
 * parent's item data attached, so nested text and image elements resolve their aliases against the
 * same entry.
 */
package app.ui.compose

import ui.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import catalog.model.UIStructure
import app.ui.render.withItemData
import app.ui.render.itemData

@Composable
fun renderItems(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    pageData: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null
) {
    Column(modifier = modifier.applyModifiers(structure.modifiers)) {
        // Each child's alignment is derived from its listType within this Column scope, while
        // pageData and onAction pass through unchanged.
        structure.substructures.forEach { subStructure ->
            StructureFromUrl(
                subStructure.withItemData(structure.itemData),
                alignment = alignmentFor(
                    subStructure.listType(),
                    this@Column
                ),
                pageData = pageData,
                onAction = onAction
            )
        }
    }
}
