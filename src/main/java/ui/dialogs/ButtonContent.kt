/*
 * Renders a payment option's label as centered h2 text in the on-primary color, sized and colored
 * for a filled button.
 */
package ui.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.text.style.TextAlign
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography

class ButtonContent(private val content: PaymentOption) {
    @Composable
    fun renderButton() {
        // Typography and palette are read from composition locals on each call, so the style
        // follows whichever theme provider encloses it.
        Text(
            text = content.label,
            style = LocalTypography.current.h2.copy(
                color = LocalColorPalette.current.textOnPrimary,
                textAlign = TextAlign.Center,
            ),
        )
    }
}
