/*
 * Creates the app's one notification channel from string resources (id, name and description); on
 * older API levels the call does nothing.
 */
package app.download2

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import es.vodafone.games.R

/**
 * Channels exist only from API 26. Creating a channel with the same id again keeps its importance.
 */
fun NotificationManager.createNotificationChannelIfNeeded(context: Context) {
    if (Build.VERSION.SDK_INT >= 26) {
        val name = context.getString(R.string.notification_channel_name)
        val description = context.getString(R.string.notification_channel_description)
        // The channel id is read from a resource, so any code that posts to this channel must use
        // that same resource string.
        val channel = NotificationChannel(
            context.getString(R.string.notification_channel),
            name,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.description = description
        channel.enableLights(true)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        // Can run on every start: a second call with the same id updates the name and description
        // of the existing channel.
        createNotificationChannel(channel)
    }
}
