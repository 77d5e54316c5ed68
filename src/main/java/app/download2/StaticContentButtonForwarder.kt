/*
 * Holds one UIStructure and, when invoked as a composable with a modifier, an animation value and
 * column content, passes all four unchanged to StaticContentButton.
 */
package app.download2

import ui.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.staticcontent.StaticContentButton
import catalog.model.UIStructure

class StaticContentButtonForwarder(val content: UIStructure) {
    @Composable
    operator fun invoke(
        modifier: Modifier,
        animation: Any?,
        function: ColumnScope.() -> Unit
    ) {
        StaticContentButton(
            content,
            modifier,
            animation,
            function
        )
    }
}
