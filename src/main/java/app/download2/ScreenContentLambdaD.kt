/*
 * Holds a UIStructure and renders it as a grid through renderGridStructure; the operator invoke
 * lets an instance be called like a function.
 */
package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.ColumnScope
import app.paging.renderGridStructure
import catalog.model.UIStructure

class ScreenContentLambdaD(private val structure: UIStructure) {
    @Composable
    operator fun invoke(
        modifier: Modifier,
        data: Any?,
        onEvent: (ColumnScope) -> Unit
    ) = renderGridStructure(structure, modifier, data, onEvent)
}
