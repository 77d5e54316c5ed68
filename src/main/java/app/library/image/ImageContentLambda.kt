package app.library.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import components.ImageContent

/**
 * Captures the arguments so every call passes the same modifier and description to ImageContent.
 */
class ImageContentLambda(
    private val modifier: Modifier,
    private val contentDescription: String?
) {
    // Recomposes the image content with the captured arguments
    @Composable
    operator fun invoke() {
        ImageContent(modifier, contentDescription)
    }

}
