/*
 * Renders one row of a multi-select list: a clickable full-width box holding a tinted selection
 * icon followed by caller-supplied content for `items[index]`. The selection flags live in a
 * shared `MutableState<Array<Boolean>>` indexed by position. Clicking either the row or the icon
 * goes through `flipSelectionAt`, which only proposes a toggled copy to `onSelectionChange`. The
 * composable never writes the state itself, so the row changes only after the caller stores the
 * new array.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun SelectionListItem(
    selectionState: MutableState<Array<Boolean>>,
    onSelectionChange: (Array<Boolean>) -> Unit,
    index: Int,
    selectedIcon: Int,
    unselectedIcon: Int,
    selectedTint: Color,
    unselectedTint: Color,
    itemContent: @Composable (Any) -> Unit,
    items: List<Any>
) {
    // Keyed on the state, index and callback, so the same lambda is reused across recompositions
    // until one of those changes.
    val flipSelection = remember(selectionState, index, onSelectionChange) {
        { flipSelectionAt(selectionState, index, onSelectionChange) }
    }
    Box(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp)
            .clickable(onClick = flipSelection)
    ) {
        // `index` must be valid for both the selection array and `items`, or this read throws;
        // reading `.value` here makes the row recompose when the array is replaced.
        val selected = selectionState.value[index]
        val icon = if (selected) selectedIcon else unselectedIcon
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            val painter = painterResource(icon)
            val tint = if (selected) selectedTint else unselectedTint
            // Performs the same toggle as the row click, so tapping the icon and tapping the row
            // have the same effect.
            val onIconClick = remember(selectionState, index, onSelectionChange) {
                { flipSelectionAt(selectionState, index, onSelectionChange) }
            }
            ClickableIcon(
                modifier = Modifier.size(24.dp).padding(end = 8.dp),
                painter = painter,
                contentDescription = "Select button",
                tint = tint,
                onClick = onIconClick
            )
            // The item is passed as `Any`; `itemContent` must know its real type.
            itemContent(items[index])
        }
    }
}

private fun flipSelectionAt(
    selectionState: MutableState<Array<Boolean>>,
    index: Int,
    onSelectionChange: (Array<Boolean>) -> Unit
) {
    // The current array is left untouched. For example, with `[false, true, false]` and index 0,
    // the callback receives a new array `[true, true, false]`.
    val newSelection = selectionState.value.copyOf()
    newSelection[index] = !newSelection[index]
    onSelectionChange(newSelection)
}
