/*
 * Emits the children for the DividerConstraintsLambda layout: an ItemRow tagged "Item", plus a
 * divider tagged "Divider" only for rows that are not compact and are titled "game".
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import catalog.model.UIStructure
import app.ui.render.CompositionLocals.LocalColorPalette
import ui.ColumnScope
import widgets.drawDivider

class ItemRowContent(
    private val structure: UIStructure,
    private val onClick: ((ColumnScope) -> Unit)?,
    private val label: String,
    private val isCompact: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Reading isCompact.value during composition means a change to the state recomposes this
        // content.
        ItemRow(Modifier.layoutId("Item"), structure, isCompact.value, onClick)

        // Compact rows and non-game rows emit no divider, so nothing is attached to the "Divider"
        // reference.
        if (!isCompact.value && label == "game") {
            val colors = LocalColorPalette.current
            drawDivider(modifier = Modifier.layoutId("Divider"), color = colors.divider)
        }
    }
}
