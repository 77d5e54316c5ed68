package app.games.trailers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Restart lambda for TrailerSubtitle. The change masks are kept but not needed in source form.
 */
class TrailerOverlayWrapper(
    val `$dirty`: Int,
    val `$changed`: Int,
    val `$modifier`: Modifier,
    val `$text`: String,
) {

    @Composable
    operator fun invoke() {
        TrailerSubtitle(text = `$text`, modifier = `$modifier`)
    }
}
