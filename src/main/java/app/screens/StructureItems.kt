/*
 * Renders one UIStructure as a list row whose size and look depend on its position in the list.
 * StructureList reads that position, sets isCompact for the final entry and lays out
 * ItemRowContent with DividerConstraintsLambda. ItemRowContent then calls ItemRow, which lays out
 * ItemRowBody with ItemConstraintsLambda. The isCompact state is shared across both levels: it
 * decides whether the divider is drawn and sets the View_All end margin.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import catalog.model.UIStructure
import app.ui.render.CompositionLocals.LocalColorPalette
import common.LocalListPosition
import common.getTitle
import ui.ColumnScope

@Composable
fun StructureList(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    item: Any? = null,
    onClick: ((ColumnScope) -> Unit)? = null
) {
    val label: String = structure.getTitle()
    // The remembered state object persists across recompositions, but its value is reassigned on
    // every composition from the list position.
    val isCompact = remember { mutableStateOf(false) }

    // Row height scales with the position's height factor
    val heightFactor = LocalListPosition.current?.heightFactor ?: 0
    // For example, heightFactor 2 gives 170 dp for a "game" row and 110 dp otherwise; with no list
    // position the factor is 0 and so is the height.
    val rowHeight = if (label == "game") heightFactor * 85 else heightFactor * 55

    // The last position in the list is drawn compact (no divider, no end margin)
    val index = LocalListPosition.current?.index
    val lastIndex = LocalListPosition.current?.let { it.count - 1 }
    // Without a list position both sides are null and the row counts as compact; with count 5,
    // only index 4 is compact.
    isCompact.value = index == lastIndex

    val constraintSet = ConstraintSet(DividerConstraintsLambda)
    val colors = LocalColorPalette.current
    val rowModifier = modifier.fillMaxWidth().background(colors.itemBackground).height(rowHeight.dp)

    val content = ItemRowContent(structure, onClick, label, isCompact)
    ConstraintLayout(constraintSet, rowModifier) {
        content()
    }
}

@Composable
fun ItemRow(
    modifier: Modifier,
    structure: UIStructure,
    isCompact: Boolean,
    onClick: ((ColumnScope) -> Unit)?,
) {
    val label: String = structure.getTitle()
    // Only "game" rows get 35 dp between the title and the column.
    val spacing = if (label == "game") 35.dp else 0.dp

    // Keyed on isCompact and spacing, so the constraint lambda is rebuilt only when either of them
    // changes.
    val constraints = remember(isCompact, spacing) { ItemConstraintsLambda(spacing, isCompact) }
    val constraintSet = ConstraintSet(constraints)

    val content = ItemRowBody(label, onClick, structure, isCompact)
    ConstraintLayout(constraintSet, modifier.fillMaxWidth()) {
        content()
    }
}
