/*
 * Renders a text-button label with the same h4 base, sdpToSize(11) size and normal weight as
 * ButtonContent; it differs only in using the palette's textButtonTextColor.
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
 * Label of a TextButton.
 */
class TextButtonContent(public val `$this_RowActions`: String) {
  @Composable public operator fun invoke(p1: RowScope) {
    // Style values are read from composition locals, so they resolve against the theme in effect
    // where this label is composed.
    Text(text = `$this_RowActions`, style = LocalTypography.current.h4.copy(color =
        LocalColorPalette.current.textButtonTextColor, fontSize = sdpToSize(11), fontWeight = FontWeight.Normal))
  }
}
