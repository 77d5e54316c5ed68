/*
 * Draws a full-screen cropped image under a vertical gradient of the palette background, then lays
 * invisible tap zones over both. showBlurredBackground stacks the image, the gradient box and the
 * showActionButtons row in one Box, so each later child draws above the earlier ones. Each tap
 * zone is a showClickableBox whose ripple click comes from RippleClickModifier.
 */
package app.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import app.ui.artist.RippleClickModifier
import app.ui.render.CompositionLocals

@Composable
fun showBlurredBackground(
    imageBitmap: ImageBitmap?,
    onStartClick: (() -> Unit)? = null,
    onCenterClick: (() -> Unit)? = null,
    onEndClick: (() -> Unit)? = null
) {
    Box(
        modifier = Modifier.fillMaxSize().testTag("blurBackgroundImage")
    ) {

        // When imageBitmap is null no image is drawn, but the gradient and the tap zones still
        // appear.
        if (imageBitmap != null) {
            Image(
                bitmap = imageBitmap,
                contentDescription = "",
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
                alpha = 1f,
                alignment = Alignment.Center
            )
        }
        // The top stop is the background color at 40% alpha and the bottom stop is fully opaque,
        // so the image shows through most near the top.
        val gradientBrush = Brush.verticalGradient(
            listOf(
                CompositionLocals.LocalColorPalette.current.background.copy(alpha = 0.4f),
                CompositionLocals.LocalColorPalette.current.background
            )
        )

        // Composed after the image so the gradient covers it.
        Box(
            modifier = Modifier.align(Alignment.BottomCenter).background(gradientBrush).fillMaxSize()
        )
        // Composed last so the tap zones sit above the image and the gradient.
        showActionButtons(
            modifier = Modifier.fillMaxSize(),
            onStartClick,
            onCenterClick,
            onEndClick
        )

    }

}

@Composable
fun showClickableBox(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // fillMaxHeight plus the caller's weight gives each zone the full row height and its share of
    // the width.
    Box(modifier = modifier.composed(factory = RippleClickModifier(onClick)).fillMaxHeight())
}


// Splits the area into start, center and end tap zones (25% / 50% / 25%).
@Composable
fun showActionButtons(
    modifier: Modifier = Modifier,
    onStartClick: (() -> Unit)? = null,
    onCenterClick: (() -> Unit)? = null,
    onEndClick: (() -> Unit)? = null
) {
    // With no callbacks at all, nothing is composed.
    if (onStartClick == null && onCenterClick == null && onEndClick == null) return
    Row(modifier = modifier) {
        // Weights are shared only among the zones that exist. With just start and end callbacks,
        // each zone gets 25/(25+25) = 50% of the width, and a lone center zone takes the whole
        // row.
        onStartClick?.let {
            showClickableBox(modifier = Modifier.weight(25f), onClick = it)
        }
        onCenterClick?.let {
            showClickableBox(modifier = Modifier.weight(50f), onClick = it)
        }
        onEndClick?.let {
            showClickableBox(modifier = Modifier.weight(25f), onClick = it)
        }

    }
}
