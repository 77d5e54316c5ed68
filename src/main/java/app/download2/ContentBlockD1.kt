/*
 * Holds a UIStructure and renders it through HelpContent when invoked.
 */
package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import catalog.model.UIStructure
import on.HelpContent
import ui.ColumnScope

class ContentBlockD1(val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, data: Any?, content: (ColumnScope.() -> Unit)?) {
        // this.content selects the UIStructure, since the parameter named content shadows the
        // property.
        HelpContent(this.content, modifier, data, content)
    }
}
