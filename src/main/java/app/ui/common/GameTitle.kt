package app.ui.common

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography

/**
 * The title line of a game card: one line in the card title style, ending in an ellipsis when it
 * does not fit.
 */
@Composable
fun GameTitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = LocalTypography.current.h4.copy(color = LocalColorPalette.current.textColor)
    )
}
