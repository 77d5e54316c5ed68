/*
 * Holds a UIStructure and renders it through DetailsSection when invoked as a composable.
 */
package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.screens.ScreenComposables.DetailsSection
import catalog.model.UIStructure
import ui.ColumnScope

class ContentBlockD0(val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, data: Any?, content: (ColumnScope.() -> Unit)?) {
        // this.content is the UIStructure property; the parameter content shadows it and is
        // forwarded unchanged.
        DetailsSection(this.content, modifier, data, content)
    }
}
