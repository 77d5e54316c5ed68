package app.games.trailers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Restart lambda for TrailerTitle. The change masks are kept but not needed in source form.
 */
class TrailerLabelWrapper(
    val `$dirty`: Int,
    val `$changed`: Int,
    val `$modifier`: Modifier,
    val `$text`: String,
) {

    @Composable
    operator fun invoke() {
        TrailerTitle(text = `$text`, modifier = `$modifier`)
    }
}
