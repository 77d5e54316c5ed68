/*
 * Renders drawer content from the first direct child whose id is "scaffoldDrawerContent", drawing
 * each of that child's own children in order as a static structure.
 */
package app.ui.compose

import app.util.columnScopeModifier
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.ui.render.scopeModifierAttributes
import catalog.model.UIStructure

class ScaffoldDrawerLambda(
    private val structure: UIStructure,
    private val contentKey: Any?,
    private val onRouteClick: ((ui.ColumnScope) -> Unit)?
) {
    @Composable
    fun Render(columnScope: ColumnScope) {
        structure.substructures.firstOrNull { it.id == "scaffoldDrawerContent" }?.let {
            for(s in it.substructures) {
                // Each child's modifier is built from its scope modifier attributes within the
                // drawer's column scope. That scope is the Compose ColumnScope, not the
                // ui.ColumnScope that the callback receives.
                StaticStructure(
                    structure = s,
                    modifier = columnScopeModifier(scopeModifierAttributes(s), columnScope),
                    extra = contentKey,
                    onAction = onRouteClick
                )
            }
        }
    }
}
