/*
 * Handles a successful Coil load by turning the loaded drawable into a bitmap and passing it
 * through toBlur with 20f. It wraps the result as an ImageBitmap and publishes it into the shared
 * MutableState.
 */
package app.library.image

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.asImageBitmap
import coil.compose.AsyncImagePainter
import extensions.toBlur
import utils.drawableToBitmap

class ImageStateUpdater(
    private val context: Context,
    private val imageState: MutableState<ImageState>,
) : (AsyncImagePainter.State.Success) -> Unit {

    override fun invoke(state: AsyncImagePainter.State.Success) {
        with(state) {
            val drawableBi = drawableToBitmap(result.drawable)
            val blur = toBlur(20f, context, drawableBi)
            val bluredDrawable = blur.asImageBitmap()
            // Assigning a new ImageState is what notifies readers of the state. The previous URL
            // is copied over, so only the bitmap changes.
            imageState.value =
                ImageState(
                    imageUrl = imageState.value.imageUrl,
                    bitmap = bluredDrawable,
                )
        }
    }
}
