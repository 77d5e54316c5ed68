/*
 * Writes a loaded artwork bitmap into the shared notification builder as its large icon, passing a
 * null bitmap on unchanged.
 */
package app.notification

import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.media3.common.util.UnstableApi

@UnstableApi
class SetLargeIconReference(
    private val builder: NotificationCompat.Builder,
) : (Bitmap?) -> Unit {
    override fun invoke(artworkBitmap: Bitmap?) {
        builder.setLargeIcon(artworkBitmap)
    }
}
