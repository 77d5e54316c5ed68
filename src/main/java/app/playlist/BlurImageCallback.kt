/*
 * Receives a successful image load, converts its drawable to a bitmap, passes it through
 * blurBitmap with the context and 25f, and stores the result in the shared state for readers.
 */
package app.playlist

import android.content.Context
import androidx.compose.runtime.MutableState
import app.download2.blurBitmap
import androidx.core.graphics.drawable.toBitmap
import coil.compose.AsyncImagePainter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

class BlurImageCallback(
    val context: Context,
    val imageState: MutableState<ImageBitmap?>
) : Function1<AsyncImagePainter.State.Success, Unit> {
    override fun invoke(it: AsyncImagePainter.State.Success ) {
            val drawable = it.result.drawable
            val bitmap = drawable.toBitmap()
            // Each success overwrites whatever earlier value the state held.
            imageState.value = (
                blurBitmap(
                    25f, context, bitmap
                )

            ).asImageBitmap()
        }
}
