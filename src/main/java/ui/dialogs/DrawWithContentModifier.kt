package ui.dialogs

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class DrawWithContentModifier(private val brush: Brush) {
    // Draws the content first, then multiplies the brush over it.
    fun ContentDrawScope.drawWithOverlay() {
        drawContent()
        // Multiply can only darken, so the brush shades the content beneath it.
        drawRect(brush = brush, blendMode = BlendMode.Multiply)
    }
}
