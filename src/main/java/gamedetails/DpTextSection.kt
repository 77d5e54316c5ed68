/*
 * Formats the float with formatDecimal and draws it through Rating, with spacing 2 and normal font
 * weight.
 */
package gamedetails

import androidx.compose.runtime.Composable
import app.games.herobanner.Rating
import app.markdown.ByteBufferUtils
import androidx.compose.ui.text.font.FontWeight

class DpTextSection(
    private val value: Float
) {

    @Composable
    operator fun invoke() {
        val formatted = ByteBufferUtils.formatDecimal(value.toDouble())
        Rating(rating = formatted, spacing = 2f, typographyStyle = FontWeight.Normal)
    }
}
