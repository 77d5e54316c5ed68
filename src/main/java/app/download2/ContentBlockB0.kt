/*
 * Holds a UIStructure and renders it through StructuredContent when invoked as a composable.
 */
package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.screens.ComposeUtils.StructuredContent
import catalog.model.UIStructure
import ui.ColumnScope

class ContentBlockB0(val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, data: Any?, content: (ColumnScope.() -> Unit)?) {
        // this.content refers to the UIStructure, because the parameter content shadows the
        // property here.
        StructuredContent(this.content, modifier, data, content)
    }
}
