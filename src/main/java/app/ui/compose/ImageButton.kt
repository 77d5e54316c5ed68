package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter

/**
 * An image drawn from [painter] that reacts to clicks, tinted by [colorFilter], or else in [tint];
 * with neither, in its own colours.
 */
@Composable
fun ImageButton(
    painter: Painter,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    tint: Color? = null,
    colorFilter: ColorFilter? = tint?.let { ColorFilter.tint(it) },
    onClick: () -> Unit,
) = Image(
    painter = painter,
    contentDescription = contentDescription,
    modifier = modifier.clickable(onClick = onClick),
    colorFilter = colorFilter,
)
