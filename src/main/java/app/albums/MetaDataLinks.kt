package app.albums

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography

/** A metadata entry of the album header that opens its page when pressed, such as a genre. */
@Composable
fun label(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    showClickableBox(text, modifier, false, onClick)
}

/** One line of pressable metadata text (the artist or a genre), underlined when [underline]. */
@Composable
fun showClickableBox(text: String, modifier: Modifier, underline: Boolean, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = modifier.clickable(onClick = onClick),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = LocalTypography.current.h4.copy(
            color = LocalColorPalette.current.textSecondary,
            fontWeight = FontWeight.Medium,
            lineHeight = 14.sp,
            textDecoration = if (underline) TextDecoration.Underline else TextDecoration.None,
        ),
    )
}
