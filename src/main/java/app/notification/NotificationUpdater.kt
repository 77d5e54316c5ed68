/*
 * Rebuilds the shared builder after the artwork arrives and hands the result to the Media3
 * callback under the provider's notification ID, replacing the notification already shown.
 */
package app.notification

import androidx.core.app.NotificationCompat
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaNotification

@UnstableApi
class NotificationUpdater(
    private val notificationBuilder: NotificationCompat.Builder,
    private val request: MediaNotification.Provider.Callback,
) : () -> Unit {
    override fun invoke() = request.onNotificationChanged(
        MediaNotification(MusicNotificationProvider.NOTIFICATION_ID, notificationBuilder.build()),
    )
}
