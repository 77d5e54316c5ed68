/*
 * Loads the bitmap on the provider's IO dispatcher, then, back in the caller's context, hands it
 * to onBitmap and only after that calls onComplete, so the update sees the icon.
 */
package app.notification

import android.graphics.Bitmap
import android.net.Uri
import androidx.media3.common.util.UnstableApi
import kotlinx.coroutines.withContext

@UnstableApi
class SetupArtwork(
    private val provider: MusicNotificationProvider,
    private val uri: Uri?,
    private val onBitmap: (Bitmap?) -> Unit,
    private val onComplete: () -> Unit,
) : suspend () -> Unit {
    override suspend fun invoke() {
        withContext(provider.ioDispatcher) { LoadArtworkBitmap(uri, provider).invoke() }
            .let(onBitmap)
        onComplete()
    }
}
