package app.games.trailers

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Restart lambda for TrailerSubtitle. The incoming int is ignored, and bit 0 is always set in
 * $dirty.
 */
class TrailerOverlayWrapper(
    val `$dirty`: Int,
    val `$changed`: Int,
    val `$modifier`: Modifier,
    val `$text`: String,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, int: Int) {
        TrailerSubtitle(
            composer = composer,
            `$dirty` = `$dirty` or 1,
            `$changed` = `$changed`,
            `$modifier` = `$modifier`,
            `$text` = `$text`
        )
    }
}
