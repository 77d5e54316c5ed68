/*
 * Renders a fixed string as Text inside a row, styled as the theme's h4 in the palette's primary
 * color.
 */
package app.screens

import androidx.compose.runtime.Composable
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import f0.Text
import w.RowScope

private class ButtonTextContent(private val text: String) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Both values come from composition locals, so the style follows the theme provided above.
        val typography = LocalTypography.current
        val palette = LocalColorPalette.current
        Text(
            text = text,
            style = typography.h4.copy(color = palette.primary)
        )
    }
}
