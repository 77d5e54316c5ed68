/*
 * Renders the given string as h4 text in the primary text color, for text buttons.
 */
package ui.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography

class TextButtonContent(private val text: String) {
    @Composable
    fun renderButton() {
        // The styling matches OutlinedButtonContent, so changing one does not change the other.
        Text(
            text = text,
            style = LocalTypography.current.h4.copy(color = LocalColorPalette.current.textPrimary),
        )
    }
}
