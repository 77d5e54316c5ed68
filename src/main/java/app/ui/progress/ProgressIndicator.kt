/*
 * Shows circular progress on a surface-colored square. drawProgressIndicator animates the incoming
 * progress, then picks a view. While the animated value is zero, it shows the indeterminate arc
 * spinner. Otherwise it stacks two drawProgressTrack rings: a full track ring with the accent ring
 * over it.
 */
package app.ui.progress

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.render.CompositionLocals.LocalColorPalette

/* Drawing the whole progress indicator : composable*/

@Composable
fun drawProgressTrack(progress: Float, trackColor: Color, padding: Dp) {
    // padding sets the ring's diameter. The stroke is fixed at 3.5dp, matching the spinner used
    // for zero progress.
    CircularProgressIndicator(
        progress = progress,
        modifier = Modifier
            .semantics(mergeDescendants = true) {}
            .size(padding),
        color = trackColor,
        strokeWidth = 3.5.dp
    )
}

// the indicator
@Composable
internal fun drawProgressIndicator(progress: Float, paddingSize: Dp, mainSpinnerSize: Dp) {
    // The branch tests this animated value, not progress. A drop back to 0 keeps the rings until
    // the animation reaches exactly 0.
    val barProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec
    )
    // paddingSize sizes the outer background, and mainSpinnerSize sizes the ring or spinner
    // centered inside it.
    Box(
        modifier = Modifier
            .size(paddingSize)
            .background(LocalColorPalette.current.surface),
        contentAlignment = Alignment.Center
    ) {
        val strokeWidth = 3.5.dp
        val color = LocalColorPalette.current.accent
        val trackColor = LocalColorPalette.current.track
        // No progress yet: show the spinning arc instead of a determinate ring
        if (barProgress == 0f) {
            drawArcSpinner(
                modifier = Modifier.size(mainSpinnerSize),
                color = color,
                trackColor = trackColor,
                strokeWidth = strokeWidth,
                trackStrokeWidth = strokeWidth
            )
        } else {
            // The full track is drawn first so the progress ring paints over it. For example, 0.25
            // shows a quarter accent arc on a complete track ring.
            drawProgressTrack(1.0f, trackColor, mainSpinnerSize)
            drawProgressTrack(barProgress, color, mainSpinnerSize)
        }
    }
}
