package app.ui.compose

import androidx.compose.runtime.Composable
import catalog.model.UIStructure
import interaction.UserAction

@Composable
fun ScaffoldBottomNavSlot(
    structure: UIStructure,
    productsState: Any?,
    onAction: (UserAction) -> Unit
) {
    // Only the first substructure with id scaffoldBottomNav is rendered; without one the slot
    // stays empty.
    val bottomNav = structure.substructures.find { it.id == "scaffoldBottomNav" }
    bottomNav?.also {
        StaticStructure(
            it,
            productsState = productsState,
            onAction = onAction
        )
    }
}
