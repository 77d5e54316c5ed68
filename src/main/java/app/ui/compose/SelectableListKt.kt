/*
 * Renders a multi-select list whose selection lives in one Boolean array held in Compose state.
 * Clicks never change that array in place: toggleAt and toggleAll build a new array, which is
 * written back to the state so the list recomposes and is then passed to onItemSelected. The
 * header row derives a tri-state from the same array to choose between the checked, partial and
 * unchecked icons.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

// List of checkable items, limited to a third of the screen height; the optional header toggles all items at once.
@Composable
fun <T> SelectableList(
    checkedIcon: Int,
    partiallyCheckedIcon: Int,
    uncheckedIcon: Int,
    checkedColor: Color,
    uncheckedColor: Color,
    onItemSelected: (Array<Boolean>) -> Unit,
    items: List<T>,
    itemContent: @Composable (item: T) -> Unit,
    header: @Composable() (() -> Unit)? = null
) {

    // One flag per item, sized from items. remember is keyed on the item count, so the array
    // is recreated when that count changes.
    val selectionState = remember(items.size) { mutableStateOf(Array(items.size) { false }) }

    // Height is capped at a third of the screen in dp, so a 600 dp screen allows at most 200 dp,
    // and the lazy column scrolls past that.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(0.dp, (LocalConfiguration.current.screenHeightDp / 3).dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        header?.let { header ->
            item {
                // Reading the state inside the item lets the header recompose whenever the array
                // is replaced.
                val selection = getSelection(selectionState)
                val state = when {
                    // An empty list counts as ALL_SELECTED, because all over no elements is true.
                    selection.all { it } -> SelectionState.ALL_SELECTED
                    selection.any { it } -> SelectionState.SOME_SELECTED
                    else -> SelectionState.NONE_SELECTED
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The state is written before the callback runs, so the callback
                            // receives the new array, not the previous one.
                            selectionState.value = toggleAll(getSelection(selectionState))
                            onItemSelected(getSelection(selectionState))
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(
                            when (state) {
                                SelectionState.ALL_SELECTED -> checkedIcon
                                SelectionState.SOME_SELECTED -> partiallyCheckedIcon
                                SelectionState.NONE_SELECTED -> uncheckedIcon
                            }
                        ),
                        contentDescription = null,
                        tint = if (state == SelectionState.NONE_SELECTED) uncheckedColor else checkedColor
                    )
                    // Header content sits after the icon in the same row and shares its click
                    // target.
                    header.invoke()
                }
            }
        }


        items(items.size) { index ->
            val item = items[index]
            // Indices line up with the array because both are sized from items.size.
            val checked = getSelection(selectionState)[index]
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Example: [false, true] clicked at index 0 becomes [true, true].
                        selectionState.value = toggleAt(index, getSelection(selectionState))
                        onItemSelected(getSelection(selectionState))
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(if (checked) checkedIcon else uncheckedIcon),
                    contentDescription = null,
                    tint = if (checked) checkedColor else uncheckedColor
                )
                itemContent(item)
            }
        }
    }
}

/**
 * Reading .value from inside a composable subscribes that scope to later replacements of the
 * array.
 */
fun getSelection(selectionState: MutableState<Array<Boolean>>) = selectionState.value

// Selects every item, or clears all of them when every item is already selected.
fun toggleAll(selection: Array<Boolean>): Array<Boolean> {
    // [true, false] yields [true, true], [true, true] yields [false, false], and an empty array
    // stays empty.
    val allChecked = selection.all { it }
    return Array(selection.size) { !allChecked }
}

/**
 * Copying first gives a new array reference, which is what makes the state write count as a
 * change, since arrays compare by reference; an index outside the array throws.
 */
fun toggleAt(index: Int, selection: Array<Boolean>) =
    selection.copyOf().apply {
        this[index] = !this[index]
    }
