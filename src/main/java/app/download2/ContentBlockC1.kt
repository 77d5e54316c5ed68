/*
 * Holds a UIStructure and renders it through AboutAppContent when invoked.
 */
package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.about.AboutAppContent
import catalog.model.UIStructure
import ui.ColumnScope

class ContentBlockC1(val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, data: Any?, content: (ColumnScope.() -> Unit)?) {
        // this.content selects the stored UIStructure, because the parameter content shadows the
        // property; data may be null.
        AboutAppContent(this.content, modifier, data, content)
    }
}
