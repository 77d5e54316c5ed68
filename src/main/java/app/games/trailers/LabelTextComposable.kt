package app.games.trailers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/**
 * Restart lambda for StyledText. The change masks are kept but not needed in source form.
 */
class LabelTextComposable(
    val `$changed`: Int,
    val `$modifier`: Modifier,
    val `$style`: TextStyle,
    val `$text`: String,
) {

    @Composable
    operator fun invoke() {
        StyledText(text = `$text`, style = `$style`, modifier = `$modifier`)
    }
}
