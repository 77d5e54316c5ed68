package app.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import app.ui.progress.drawArcSpinner
import app.ui.render.CompositionLocals.LocalColorPalette

/**
 * The loading state of a whole screen: the spinning arc centred in all the space it is given,
 * painted in [brush]'s colour, or the palette's accent when none is given.
 */
@Composable
fun ProgressBar(modifier: Modifier = Modifier, brush: Brush? = null) {
    val color = (brush as? SolidColor)?.value ?: LocalColorPalette.current.accent
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        drawArcSpinner(color = color, trackColor = color.copy(alpha = 0.2f), strokeWidth = 4.dp, trackStrokeWidth = 4.dp, width = 24f)
    }
}
