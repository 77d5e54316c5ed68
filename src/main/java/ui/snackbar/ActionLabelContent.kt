package ui.snackbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import render.CompositionLocals.LocalColorPalette
import render.CompositionLocals.LocalScrollState

class ActionLabelContent(private val label: String) {
    /**
     * A RowScope extension, so callers must supply the row as receiver, as TextButton's content
     * does.
     */
    @Composable
    operator fun RowScope.invoke() {
        val colorPalette = LocalColorPalette.current
        val scrollState = LocalScrollState.current
        Text(text = label, style = scrollState.d.copy(colorPalette.snackbarAction))
    }
}
