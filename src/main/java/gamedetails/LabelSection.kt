/*
 * Draws a short label in a bordered box 18 dp tall with 4 dp horizontal padding and centered text.
 * The text comes from ByteBufferUtils.getAgeRating(label), and the border and text both use the
 * palette's content color.
 */
package gamedetails

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.markdown.ByteBufferUtils
import app.ui.render.CompositionLocals

class LabelSection(
    private val label: Int
) {

    @Composable
    operator fun invoke() {
        // The border color is read here, outside the Box. The text color is read separately inside
        // the content lambda, and both come from the same palette entry.
        val borderColor = CompositionLocals.LocalColorPalette.current.contentColor
        // Outlined label with a 2 dp corner radius.
        Box(
            Modifier
                .border(1.dp, borderColor, RoundedCornerShape(with(LocalDensity.current) { 2.dp.toPx() }))
                .height(18.dp)
                .padding(horizontal = 4.dp),
            contentAlignment = Alignment.Center
        ) {
            // RoundedCornerShape receives the radius as a pixel float from LocalDensity, so the
            // corner matches 2 dp on every screen density.
            val text = ByteBufferUtils.getAgeRating(label)
            val body = CompositionLocals.LocalTypography.current.h6
            val colors = CompositionLocals.LocalColorPalette.current.contentColor
            Text(text, style = body.copy(color = colors))
        }
    }
}
