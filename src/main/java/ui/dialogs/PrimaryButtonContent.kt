/*
 * Renders the given string as h2 text in the on-primary color, for filled button bodies.
 */
package ui.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography

class PrimaryButtonContent(private val text: String) {
    @Composable
    fun renderButton() {
        // Unlike ButtonContent, no center alignment is set here, so the theme's h2 alignment
        // applies.
        Text(
            text = text,
            style = LocalTypography.current.h2.copy(color = LocalColorPalette.current.textOnPrimary),
        )
    }
}
