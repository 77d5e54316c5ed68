/*
 * The style is the theme's h6 with only the color replaced, so size and weight follow the
 * typography.
 */
package gamedetails

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.markdown.ByteBufferUtils
import app.ui.render.CompositionLocals

/**
 * Draws one line from ByteBufferUtils.formatByteSize(resId.toLong()) in the content color.
 */
class StringResTextSection(
    private val resId: Int
) {

    @Composable
    operator fun invoke() {
        // The Int is widened to Long only to match the formatter's parameter.
        val text = ByteBufferUtils.formatByteSize(resId.toLong())
        val typography = CompositionLocals.LocalTypography.current
        val colors = CompositionLocals.LocalColorPalette.current.contentColor
        val body = typography.h6
        Text(text, style = body.copy(color = colors))
    }
}
