package app.download2

import ui.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import catalog.model.UIStructure

/**
 * Composable slot that renders a vertical spacer for the captured [content].
 */
class ModifierSlotLambdaH(private val content: UIStructure) {
    /**
     * Every argument, including onAction, passes unchanged to VerticalSpacer, with content first.
     */
    @Composable
    operator fun invoke(modifier: Modifier, data: Any?, onAction: (ColumnScope) -> Unit) =
        app.screens.SpacerComposables.VerticalSpacer(content, modifier, data, onAction)
}
