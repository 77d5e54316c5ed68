/*
 * Keeps one UIStructure and, when an instance is called as a composable, passes it with the
 * caller's modifier, data and nullable callback on to TitleText.
 */
package app.download2

import ui.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.plancard.TitledStructureText.TitleText
import catalog.model.UIStructure

class ComposableWrapperTen(
    private val content: UIStructure
) {
    @Composable
    operator fun invoke(
        modifier: Modifier,
        data: Any?,
        onAction: ((ColumnScope) -> Unit)?
    ) {
        TitleText(content, modifier, data, onAction)
    }
}
