package app.playlist

import android.content.Context
import androidx.compose.runtime.MutableState
import app.download2.blurBitmap
import androidx.core.graphics.drawable.toBitmap
import t8.c_2.b_2.d_2
import z0.e_2
import z0.y_2

class BlurImageCallback(
    val context: Context,
    val imageState: MutableState<y_2?>
) : Function1<d_2, Unit> {
    override fun invoke(it: d_2 ) {
            val drawable = it.b.a
            val bitmap = drawable.toBitmap()
            // Each call replaces imageState with a blurred copy of the delivered drawable, so the
            // latest call wins.
            imageState.value = e_2.b(
                blurBitmap(
                    25f, context, bitmap
                )

            )
        }
}
