/*
 * Draws a tappable title as one Text in medium weight, coloured from the palette provided to the
 * composition, so it follows whichever palette the screen installs.
 */
package app.ui.artist

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import app.ui.render.CompositionLocals.LocalColorPalette

/** A one-line title that runs [onClick] when tapped, underlined when [underline] is set. */
@Composable
fun TitleButton(text: String, modifier: Modifier = Modifier, underline: Boolean, onClick: () -> Unit) {
    // The clickable comes after the caller's modifier, so padding set there lies outside the tap
    // area; text longer than one line ends in an ellipsis.
    Text(
        text = text,
        modifier = modifier.clickable(onClick = onClick),
        color = LocalColorPalette.current.textPrimary,
        fontWeight = FontWeight.Medium,
        textDecoration = if (underline) TextDecoration.Underline else null,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
