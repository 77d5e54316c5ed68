/*
 * Renders the given string as h4 text in the primary text color, for outlined button bodies.
 */
package ui.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography

class OutlinedButtonContent(private val text: String) {
    @Composable
    fun renderOutlinedButton() {
        // Only the color is overridden, so alignment and size come from the theme's h4.
        Text(
            text = text,
            style = LocalTypography.current.h4.copy(color = LocalColorPalette.current.textPrimary),
        )
    }
}
