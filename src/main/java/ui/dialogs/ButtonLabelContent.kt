/*
 * Renders a button label as text in the h4 style, recoloured with the palette's button text
 * colour, inside the button's row.
 */
package ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography

@Composable
fun RowScope.ButtonLabelContent(label: String) {
    Text(
        text = label,
        style = LocalTypography.current.h4.copy(color = LocalColorPalette.current.buttonTextColor)
    )
}
