/*
 * Renders a button label as text in the theme's h4 style, with the palette's button text colour, a
 * size from sdpToSize(11) and normal weight; the label string is fixed at construction.
 */
package app.login.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.markdown.sdpToSize
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography

/**
 * Label of a Button.
 */
class ButtonContent(public val `$this_RowActions`: String) {
  @Composable public operator fun invoke(p1: RowScope) {
    // Typography and palette come from composition locals, so the label follows whatever theme the
    // surrounding tree provides.
    Text(text = `$this_RowActions`, style = LocalTypography.current.h4.copy(color =
        LocalColorPalette.current.buttonTextColor, fontSize = sdpToSize(11), fontWeight = FontWeight.Normal))
  }
}
