package gamedetails

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.markdown.ByteBufferUtils
import app.ui.render.CompositionLocals
import kotlin.jvm.functions.Function2

/**
 * Draws one line from ByteBufferUtils.formatByteSize(resId) in the content color.
 */
class StringResTextSection(
    private val resId: Int
) : Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        val text = ByteBufferUtils.formatByteSize(resId)
        val typography = CompositionLocals.LocalTypography.current
        val colors = CompositionLocals.LocalColorPalette.current.contentColor
        // Typography style f is recolored so the text follows the palette.
        val body = typography.h6
        Text(text, style = body.copy(color = colors))
    }
}
