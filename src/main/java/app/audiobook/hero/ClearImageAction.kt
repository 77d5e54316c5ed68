/*
 * Error callback for image loads. It sets the shared image state to null, so readers of that state
 * get no image.
 */
package app.audiobook.hero

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import coil.compose.AsyncImagePainter

class ClearImageAction(private val state: MutableState<ImageBitmap?>) : (AsyncImagePainter.State.Error) -> Unit {
    override fun invoke(it: AsyncImagePainter.State.Error) {
        state.value = null
    }
}
