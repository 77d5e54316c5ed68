/*
 * Renders a text-button label as one Text in the inverted text colour, with h4 typography at 11
 * sdp and normal weight, inside Row content.
 */
package app.login.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.ui.render.AppTheme
import app.ui.theme.sdpToSize

@Composable
fun RowScope.TextButtonLabel(text: String) {
  Text(
    text = text,
    style = AppTheme.typography.h4.copy(
      color = AppTheme.colors.textInverted,
      fontSize = 11.sdpToSize(),
      fontWeight = FontWeight.Normal
    )
  )
}
