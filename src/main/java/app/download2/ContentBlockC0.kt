/*
 * Holds a UIStructure and renders it through TitleSection when invoked as a composable.
 */
package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.screens.ScreenComposables.TitleSection
import catalog.model.UIStructure
import ui.ColumnScope

class ContentBlockC0(val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, data: Any?, content: (ColumnScope.() -> Unit)?) {
        // this.content is the UIStructure; the parameter content shadows the property and is
        // passed on unchanged.
        TitleSection(this.content, modifier, data, content)
    }
}
