package app.ui.render

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.Modifier
import app.ui.compose.StaticStructure
import catalog.model.UIStructure
import ui.ColumnScope

/** Renders [structure] with its template's composable, handing it [data] (see StaticStructure). */
@Composable
fun RenderStructure(structure: UIStructure, data: Any?, onAction: ((ColumnScope) -> Unit)?) {
    StaticStructure(structure, Modifier, data, onAction)
}

/**
 * The path of the page being shown (CompositionLocals.LocalShapes), under the name the audiobook
 * chapter list reads it by: it loads further chapters as fragments of that page.
 */
val LocalLanguage: ProvidableCompositionLocal<String?>
    get() = CompositionLocals.LocalShapes
