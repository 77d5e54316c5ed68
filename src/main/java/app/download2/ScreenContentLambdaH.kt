/*
 * Holds a UIStructure and renders it as a ProfileMenuItem, passing the modifier, data and event
 * callback straight through.
 */
package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.ColumnScope
import catalog.model.UIStructure
import profile.ui.ProfileMenuItem

class ScreenContentLambdaH(private val structure: UIStructure) {
    @Composable
    fun invoke(
        modifier: Modifier,
        data: Any?,
        onEvent: (ColumnScope) -> Unit
    ) = ProfileMenuItem(structure, modifier, data, onEvent)
}
