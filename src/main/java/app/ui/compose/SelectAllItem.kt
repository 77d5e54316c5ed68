/*
 * Draws a full-width clickable row with an icon and then caller-supplied content. The icon's
 * drawable and colour show whether all, some or none of the booleans in the shared selection array
 * are true. A tap on the row or on the icon passes the current array to onSelectionChange, and
 * this class never writes the state itself.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * The three Int tints are drawable resource ids, because the chosen one goes to painterResource.
 * The two Color values colour that drawable.
 */
internal class SelectAllItem(
    private val selectionState: MutableState<Array<Boolean>>,
    private val onSelectionChange: (Array<Boolean>) -> Unit,
    private val tint: Int,
    private val allSelectedTint: Int,
    private val someSelectedTint: Int,
    private val selectedColor: Color,
    private val noneSelectedColor: Color,
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
    ) {
        // Reading through the delegate recomposes this row only when a new array is assigned to
        // selectionState. Changing its elements in place is not observed.
        val selection by selectionState
        Box(
            Modifier.fillMaxWidth().padding(vertical = 5.dp).clickable(
                onClick = remember(selectionState, onSelectionChange) {
                    { onSelectionChange(selectionState.value) }
                }
            )
        ) {
            // An empty selection counts as all selected.
            val state = when {
                // For example, [true, false] fails this test but passes the next one, giving
                // SOME_SELECTED, while [false, false] falls through to NONE_SELECTED.
                selection.all { it } -> SelectionState.ALL_SELECTED
                selectionState.value.any { it } -> SelectionState.SOME_SELECTED
                else -> SelectionState.NONE_SELECTED
            }
            val chosenTint = when (state) {
                SelectionState.NONE_SELECTED -> tint
                SelectionState.ALL_SELECTED -> allSelectedTint
                SelectionState.SOME_SELECTED -> someSelectedTint
            }
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Since an empty array counts as all selected, it gets selectedColor here.
                val linecolor = if (state == SelectionState.NONE_SELECTED)
                    noneSelectedColor
                else
                    selectedColor
                // The icon has its own click handler that reports the same current array as a tap
                // on the row.
                ClickableIcon(
                    modifier = Modifier.size(24.dp).padding(end = 8.dp),
                    painter = painterResource(chosenTint),
                    contentDescription = "Select button",
                    tint = linecolor,
                    onClick = remember(selectionState, onSelectionChange) {
                        { onSelectionChange(selectionState.value) }
                    },
                )
                content()
            }
        }
    }
}
