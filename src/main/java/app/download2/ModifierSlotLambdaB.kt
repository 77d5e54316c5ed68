/*
 * Binds a UIStructure to a composable slot; each invoke passes it, with the modifier, data and
 * callback, to app.albums.AlbumsItem.
 */
package app.download2

import ui.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import catalog.model.UIStructure

class ModifierSlotLambdaB(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, data: Any?, onAction: (ColumnScope) -> Unit) =
        app.albums.AlbumsItem(content, modifier, data, onAction)
}
