/*
 * Character span that shades text with a shader built from the current brush bounds and applies
 * the spacing value on each draw-state update.
 */
package text.style

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import geometry.PackedBounds
import graphics.ShaderFactory
import paint.applyStyleValue

class GradientTextSpan(
    val shaderFactory: ShaderFactory,
    val spacing: Float
) : CharacterStyle(), UpdateAppearance {

    var brush: PackedBounds? = null
    override fun updateDrawState(paint: TextPaint?) {
        // With a null paint there is nothing to style.
        paint ?: return
        // A null brush keeps the paint's existing shader.
        brush?.let { paint.shader = shaderFactory.createShader(it.packedValue) }
        paint.applyStyleValue(spacing)
    }
}
