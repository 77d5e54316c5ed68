/*
 * Holds a UIStructure and renders it as a column through renderColumnStructure, passing modifier,
 * data and event callback straight through.
 */
package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.ColumnScope
import app.paging.renderColumnStructure
import catalog.model.UIStructure

class ScreenContentLambdaA(private val structure: UIStructure) {
    @Composable
    fun invoke(
        modifier: Modifier,
        data: Any?,
        onEvent: (ColumnScope) -> Unit
    ) = renderColumnStructure(structure, modifier, data, onEvent)
}
