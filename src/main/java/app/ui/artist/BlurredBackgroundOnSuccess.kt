/*
 * Works as a Coil success callback: it turns the loaded drawable into a bitmap and blurs it with
 * blurBitmap at 25f.
 */
package app.ui.artist

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap
import app.download2.blurBitmap
import coil.compose.AsyncImagePainter

class BlurredBackgroundOnSuccess(
    private val context: Context,
    private val background: MutableState<ImageBitmap>
) : (AsyncImagePainter.State.Success) -> Unit {

    override fun invoke(state: AsyncImagePainter.State.Success) {
        val drawable = state.result.drawable
        val bitmap = drawable.toBitmap()
        // Writing to the shared MutableState makes every composable that reads background
        // recompose with the blurred image.
        background.value = blurBitmap(25f, context, bitmap).asImageBitmap()
    }
}
