/*
 * Holds a UIStructure and renders it through ProfileContent; as an operator invoke, an instance
 * can be called directly with modifier, data and callback.
 */
package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import profile.ui.ProfileContent
import ui.ColumnScope
import catalog.model.UIStructure

class ScreenContentLambdaC constructor (private val structure: UIStructure) {
    @Composable
    operator fun invoke(
        modifier: Modifier,
        data: Any?,
        onEvent: (ColumnScope) -> Unit
    ) = ProfileContent(structure, modifier, data, onEvent)
}
