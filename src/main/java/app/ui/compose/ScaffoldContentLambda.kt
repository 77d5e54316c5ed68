/*
 * Renders the body of a scaffold: it takes the first direct child whose id is "scaffoldContent"
 * and draws it as a static structure, padded by the scaffold's inner padding.
 */
package app.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.ColumnScope
import catalog.model.UIStructure

class ScaffoldContentLambda(
    private val structure: UIStructure,
    private val contentKey: Any?,
    private val onRouteClick: ((ColumnScope) -> Unit)?
) {
    @Composable
    fun Render(innerPadding: PaddingValues) {
        // Later children with the same id are ignored, and when nothing matches the body stays
        // empty.
        structure.substructures.firstOrNull { it.id == "scaffoldContent" }?.let {
            StaticStructure(
                structure = it,
                modifier = Modifier.padding(innerPadding),
                extra = contentKey,
                onAction = onRouteClick
            )
        }
    }
}
