/*
 * Holds a UIStructure and renders it through showArticleTemplate when invoked as a composable.
 */
package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.library.ui.showArticleTemplate
import catalog.model.UIStructure
import ui.ColumnScope

class ContentBlockB1(val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, data: Any?, content: (ColumnScope.() -> Unit)?) {
        // this.content is the stored UIStructure; the nullable content parameter shadows it and is
        // forwarded as-is.
        showArticleTemplate(this.content, modifier, data, content)
    }
}
