/*
 * Success callback for a Coil image load. It converts the loaded drawable to a bitmap, blurs it
 * with blurBitmap at 25f and publishes the result into bitmapState for Compose to display.
 */
package app.albums

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap
import app.download2.blurBitmap
import coil.compose.AsyncImagePainter

class BlurImageCallback(private val context: Context, private val bitmapState: MutableState<ImageBitmap?>): (AsyncImagePainter.State.Success) -> Unit {
    override fun invoke(state: AsyncImagePainter.State.Success) {
        val image = state.result.drawable
        val bitmap = image.toBitmap()
        bitmapState.value = blurBitmap(25f, context, bitmap).asImageBitmap()
    }
}
