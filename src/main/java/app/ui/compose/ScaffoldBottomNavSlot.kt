/*
 * Finds the first substructure with id "scaffoldBottomNav" and renders it with productsState and
 * the action callback, or renders nothing if none exists.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import catalog.model.UIStructure
import ui.ColumnScope

@Composable
fun ScaffoldBottomNavSlot(
    structure: UIStructure,
    productsState: Any?,
    onAction: ((ColumnScope) -> Unit)?
) {
    val bottomNav = structure.substructures.find { it.id == "scaffoldBottomNav" }
    bottomNav?.also {
        StaticStructure(
            it,
            extra = productsState,
            onAction = onAction
        )
    }
}
