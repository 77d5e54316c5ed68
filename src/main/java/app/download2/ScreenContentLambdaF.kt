/*
 * Holds a UIStructure and renders it through DarkModeSettings, handing modifier, data and event
 * callback straight through.
 */
package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import profile.ui.DarkModeSettings
import ui.ColumnScope
import catalog.model.UIStructure

class ScreenContentLambdaF(private val structure: UIStructure) {
    @Composable
    fun invoke(modifier: Modifier, data: Any?, onEvent: (ColumnScope) -> Unit) {
        DarkModeSettings(structure, modifier, data, onEvent)
    }
}
