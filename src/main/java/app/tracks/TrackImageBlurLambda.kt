/*
 * Turns a successfully loaded image into a blurred copy held in Compose state. On each Success,
 * invoke converts the result's drawable to a bitmap, passes it with the context and 25f to
 * blurBitmap, and stores the blurred bitmap in blurState as an ImageBitmap so that composables
 * reading it recompose.
 */
package app.tracks

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import app.download2.blurBitmap
import androidx.core.graphics.drawable.toBitmap
import coil.compose.AsyncImagePainter

class TrackImageBlurLambda(
    private val context: Context,
    private val blurState: MutableState<ImageBitmap>

) : Function1<AsyncImagePainter.State.Success, Unit> {
    override fun invoke(p1: AsyncImagePainter.State.Success) {

        val drawable = p1.result.drawable

        val bitmap = drawable.toBitmap()
        val blurred = blurBitmap(25f, context, bitmap)

        blurState.value = blurred.asImageBitmap()
    }
}
