package gamedetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.games.herobanner.Rating
import app.markdown.ByteBufferUtils
import app.ui.ThemeColor
import kotlin.jvm.functions.Function2

class DpTextSection(
    private val value: Float
) : Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // Only the formatted decimal string varies. Every other Rating argument is fixed.
        val formatted = ByteBufferUtils.formatDecimal(value)
        Rating(null, formatted, 0L, 0.0f, 2, 0L,
            0L, ThemeColor.Default, composer, 12607488, 109)
    }
}
