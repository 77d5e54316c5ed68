/*
 * Renders one TabItem as a row whose text is active only when the item equals selectedItem, with
 * item.enabled shown in a checkbox that cannot be tapped.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ItemRowLambda(private val item: TabItem, private val selectedItem: TabItem, private val label: String, private val onSelect: (TabItem) -> Unit) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val isSelected = item == selectedItem
        // Row clicks go to a ToggleHandler, which passes the item to onSelect when the row is
        // checked and the item's parent when it is unchecked.
        toggleRow(
            isEnable = isSelected,
            text = label,
            checked = item.enabled,
            checkBoxEnable = false,
            onClick = ToggleHandler(item, onSelect)
        )
    }
}
