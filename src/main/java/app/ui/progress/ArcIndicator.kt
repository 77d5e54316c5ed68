/*
 * Draws an endlessly spinning progress arc: a full-circle track with a quarter-circle arc on top
 * whose start angle keeps rotating. An infinite transition moves that angle linearly from 0 to
 * ±360 degrees every arcSpeedMs milliseconds, and each frame the Canvas redraws both arcs in a
 * centered square inset by the wider stroke.
 */
package app.ui.progress

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.render.CompositionLocals.LocalColorPalette

@Composable
fun drawArcSpinner(
    modifier: Modifier = Modifier,
    color: Color = LocalColorPalette.current.accent,
    trackColor: Color = LocalColorPalette.current.accent.copy(0.2f),
    strokeWidth: Dp = 10.dp,
    trackStrokeWidth: Dp = 10.dp,
    direction: Direction = Direction.RIGHT,
    strokeCap: Boolean = false,
    arcSpeedMs: Int = 800,
    width: Float = 80f,
) {

    val density = LocalDensity.current
    val strokeWidthPx = with(density) { strokeWidth.toPx() }
    // Only the moving arc gets the round or square cap; the track is a closed circle.
    val pxWidthStroke = Stroke(width = strokeWidthPx, cap = if (strokeCap) StrokeCap.Round else StrokeCap.Square)
    val trackStrokeWidthPx = with(density) { trackStrokeWidth.toPx() }
    val trackStroke = Stroke(width = trackStrokeWidthPx)

    val infiniteTransition = rememberInfiniteTransition()

    // Start angle of the moving arc, restarting at 0 after each full turn.
    val angle2 by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = when (direction) {
            Direction.RIGHT -> 360f
            Direction.LEFT -> -360f
        },
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = arcSpeedMs, easing = LinearEasing
            )
        )
    )

    // A size already set in modifier comes first and wins, so width only applies when the caller
    // sets none; the default 80f gives a 160dp square.
    Canvas(modifier = Modifier.then(modifier).size(width.dp * 2)) {

        // Inset the arcs by the wider of the two strokes so neither is clipped
        val trackPadding = if (pxWidthStroke.width > trackStroke.width)
            pxWidthStroke.width
        else
            trackStroke.width
        // Half a stroke spills past the path on each side, so the full stroke width is removed
        // from the diameter. Example: a 100px canvas with a 10px stroke gives radius 45, and the
        // outer edge lands at 50.
        val stepPx = (size.minDimension - trackPadding) / 2F
        // Centers the square on the canvas even if the canvas is not square.
        val topLeft = Offset((size.width / 2F) - stepPx, (size.height / 2F) - stepPx)
        val squareSize = Size(stepPx * 2F, stepPx * 2F)
        drawArc(
            trackColor,
            0f,
            360f,
            false,
            topLeft = topLeft,
            size = squareSize,
            style = trackStroke
        )
        // Sweeps 90 degrees from the animated angle; drawn after the track, so it sits on top.
        drawArc(
            color,
            angle2,
            90f,
            false,
            topLeft = topLeft,
            size = squareSize,
            style = pxWidthStroke
        )
    }
}
