/*
 * Renders one email as a list row that is always enabled, with its checkbox state taken from
 * item.enabled, and sends clicks through a BooleanCallback built from the item and onClick.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class EmailItemLambda(private val item: TabItem, private val email: String ,private val onClick: (TabItem) -> Unit) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        var checked = item.enabled
        // The checkbox can be tapped only while the item is unchecked, so an email that is already
        // checked cannot be unchecked from this row.
        toggleRow(
            isEnable = true,
            text = email,
            checked = checked,
            checkBoxEnable = !checked,
            onClick = BooleanCallback(item, onClick)
        )
    }
}
