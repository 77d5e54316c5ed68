package app.ui.renderer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import catalog.model.UIStructure
import ui.ColumnScope

/**
 * Gives the composable that draws a structure, bound to that structure; null for a template it
 * does not know.
 */
interface StructureRenderer {
    fun create(structure: UIStructure): (@Composable (modifier: Modifier, data: Any?, content: (ColumnScope) -> Unit) -> Unit)?
}
