/*
 * Draws a button label whose color depends on selection: onPrimary when selected, textPrimary
 * otherwise.
 */
package ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.ui.render.CompositionLocals

private class TextButtonContent3(
    private val text: String,
    private val selected: Boolean
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The palette is read once, so both color branches come from the same composition local
        // value.
        val palette = CompositionLocals.LocalColorPalette.current
        Text(
            text = text,
            style = CompositionLocals.LocalTypography.current.h4.copy(
                color = if (selected) palette.onPrimary else palette.textPrimary
            )
        )
    }
}
