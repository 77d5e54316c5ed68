/*
 * Binds a UIStructure to a composable slot; each invoke hands it, with the modifier, data and
 * callback, to search2.playlistSearchItem.
 */
package app.download2

import ui.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import catalog.model.UIStructure

class ModifierSlotLambdaJ(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, data: Any?, onAction: (ColumnScope) -> Unit) =
        search2.playlistSearchItem(content, modifier, data, onAction)
}
