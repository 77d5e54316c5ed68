/*
 * Draws a snackbar action label as Text, styled with the current typography's h4 and the palette's
 * snackbarAction colour, and is invoked as an extension on a RowScope.
 */
package ui.snackbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography

class ActionLabelContent(private val label: String) {
    @Composable
    operator fun RowScope.invoke() {
        val colorPalette = LocalColorPalette.current
        val scrollState = LocalTypography.current
        Text(text = label, style = scrollState.h4.copy(colorPalette.snackbarAction))
    }
}
