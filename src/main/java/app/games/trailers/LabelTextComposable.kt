package app.games.trailers

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/**
 * Restart lambda for StyledText. The incoming int is ignored, and bit 0 is always set in $changed.
 */
class LabelTextComposable(
    val `$changed`: Int,
    val `$modifier`: Modifier,
    val `$style`: TextStyle,
    val `$text`: String,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, int: Int) {
        StyledText(
            composer = composer,
            `$changed` = `$changed` or 1,
            `$modifier` = `$modifier`,
            `$style` = `$style`,
            `$text` = `$text`
        )
    }
}
