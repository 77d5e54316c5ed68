/*
 * Renders a button label with Compose, reading the typography and palette from composition locals
 * each time it composes, so the label follows whatever theme is provided above it.
 */
package ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography

/**
 * Centered label of a text button, in the accent text color.
 */
@Composable
fun RowScope.AcceptButtonLabel(text: String) {
    // copy keeps the rest of the h4 style, such as size and weight, and overrides only the color
    // and the alignment.
    Text(
        text = text,
        style = LocalTypography.current.h4.copy(
            color = LocalColorPalette.current.textAccent,
            textAlign = TextAlign.Center
        )
    )
}
