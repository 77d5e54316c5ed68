/*
 * Binds a UIStructure to a composable slot; each invoke passes it, with the given modifier, data
 * and callback, to HeaderSection.showHeader.
 */
package app.download2

import ui.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import catalog.model.UIStructure

class ModifierSlotLambdaC(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, data: Any?, onAction: (ColumnScope) -> Unit) =
        app.staticcontent.HeaderSection.showHeader(content, modifier, data, onAction)
}
