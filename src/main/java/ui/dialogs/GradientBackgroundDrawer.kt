/*
 * Paints a vertical gradient over the node's content for use as a drawWithCache block, drawing the
 * content first so the rect lands on top.
 */
package ui.dialogs

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

internal class GradientBackgroundDrawer(
    private val startColor: Color, private val endColor: Color
) : (CacheDrawScope) -> DrawResult {
    override fun invoke(brush: CacheDrawScope): DrawResult {
        // For a height of 900 the gradient spans y 300 to about 692, with solid startColor above
        // and endColor below.
        val gradient = Brush.verticalGradient(
            colors = listOf(startColor, endColor),
            startY = brush.size.height / 3,
            endY = brush.size.height / 1.3f,
        )
        return brush.onDrawWithContent {
            drawContent()
            drawRect(brush = gradient)
        }
    }
}
