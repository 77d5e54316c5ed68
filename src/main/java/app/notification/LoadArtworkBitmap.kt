/*
 * Loads notification artwork from a URI as a suspendable function object, returning null without
 * loading when the URI is null.
 */
package app.notification

import android.graphics.Bitmap
import android.net.Uri
import androidx.media3.common.util.UnstableApi
import app.download2.asArtworkBitmap

@UnstableApi
class LoadArtworkBitmap(
    private val uri: Uri?,
    private val provider: MusicNotificationProvider,
) : suspend () -> Bitmap? {
    override suspend fun invoke(): Bitmap? = uri?.asArtworkBitmap(provider.context)
}
