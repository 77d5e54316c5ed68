/*
 * Success callback for image loads. It converts the loaded drawable to a bitmap, passes it to
 * blurBitmap with 25f, and stores the blurred result in the shared image state.
 */
package app.audiobook.hero

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import app.download2.blurBitmap
import androidx.core.graphics.drawable.toBitmap
import coil.compose.AsyncImagePainter

class BlurImageLoader(
    private val context: Context,
    private val imageState: MutableState<ImageBitmap?>,
) : (AsyncImagePainter.State.Success) -> Unit {
    override fun invoke(it: AsyncImagePainter.State.Success) {
        val drawable = it.result.drawable
        val bitmap = drawable.toBitmap()
        // Each successful load overwrites any earlier image held in the state.
        imageState.value = blurBitmap(25f, context, bitmap).asImageBitmap()
    }
}
