/*
 * Holds a UIStructure and renders it through VideoTrailers, passing modifier, data and event
 * callback on without change.
 */
package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.ColumnScope
import app.games.trailers.VideoTrailers
import catalog.model.UIStructure

class ScreenContentLambdaE(private val structure: UIStructure) {
    @Composable
    fun invoke(modifier: Modifier, data: Any?, onEvent: (ColumnScope) -> Unit) {
        VideoTrailers(structure, modifier, data, onEvent)
    }
}
