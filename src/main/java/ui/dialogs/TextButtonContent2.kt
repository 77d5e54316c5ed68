/*
 * Renders a DialogConfig's buttonText centered in the h2 style with the palette's primary text
 * colour; the RowScope receiver lets it sit as the content of a button row.
 */
package ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography

@Composable
internal fun RowScope.TextButtonContent2(holder: DialogConfig) {
    Text(
        text = holder.buttonText,
        style = LocalTypography.current.h2.copy(
            color = LocalColorPalette.current.textPrimary,
            textAlign = TextAlign.Center
        )
    )
}
