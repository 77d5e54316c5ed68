/*
 * Finds the first substructure with id "scaffoldTopBar" and renders it with productsState and the
 * action callback, or renders nothing if absent.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import catalog.model.UIStructure
import ui.ColumnScope

@Composable
fun ScaffoldTopBarSlot(
    structure: UIStructure,
    productsState: Any?,
    onAction: ((ColumnScope) -> Unit)?
) {
    val topBar = structure.substructures.find { it.id == "scaffoldTopBar" }
    topBar?.also {
        StaticStructure(
            it,
            extra = productsState,
            onAction = onAction
        )
    }
}
