/*
 * Builds the media-style notification that Media3 shows for the session, with title, artist, small
 * icon and a single play/pause action, and returns it at once without artwork. Each
 * createNotification call also launches a coroutine on the main scope. That coroutine loads the
 * artwork URI on the IO dispatcher, sets the result as the large icon on the same builder, and
 * passes the rebuilt notification to the Media3 callback. The builder is therefore changed after
 * its first build, and the second post replaces the first.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.CommandButton
import androidx.media3.session.MediaNotification
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaStyleNotificationHelper
import com.google.common.collect.ImmutableList
import es.vodafone.games.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@UnstableApi
class MusicNotificationProvider(
    mainDispatcher: CoroutineDispatcher,
    val context: Context,
    val ioDispatcher: CoroutineDispatcher,
) : MediaNotification.Provider, Parcelable {
    /**
     * checkNotNull throws IllegalStateException during construction if the system service is
     * unavailable, so notificationManager is never null afterwards.
     */
    private val notificationManager: NotificationManager = checkNotNull(
        ContextCompat.getSystemService(
            context,
            NotificationManager::class.java
        )
    )

    /**
     * SupervisorJob stops one failed artwork load from cancelling the scope and the later loads
     * launched by createNotification.
     */
    private val scope = CoroutineScope(mainDispatcher + SupervisorJob())

    override fun createNotification(
        session: MediaSession,
        customLayout: ImmutableList<CommandButton>,
        actionFactory: MediaNotification.ActionFactory,
        onNotificationChangedCallback: MediaNotification.Provider.Callback
    ): MediaNotification {
        // Notification channels exist only from API 26. The channel is created on the first call
        // and reused afterwards, and low importance keeps the notification silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID)

            if(null == notificationChannel) {
                notificationManager.createNotificationChannel(
                    NotificationChannel(
                        NOTIFICATION_CHANNEL_ID,
                        context.getString(R.string.notification_channel_name),
                        NotificationManager.IMPORTANCE_LOW
                    )
                )
            }
        }

        val player = session.player
        val metadata = player.mediaMetadata
        val notificationBuilder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID).apply {
            setContentTitle(metadata.title)
            setContentText(metadata.artist)
            setSmallIcon(R.drawable.ic_notification)
            setStyle(MediaStyleNotificationHelper.MediaStyle(session))
        }

        // This uses playWhenReady rather than isPlaying, so the pause icon already shows while
        // playback is buffering after play was requested.
        val isPlaying = player.playWhenReady
        // A null current item or null request metadata makes the left side null, which is unequal
        // to the parsed URI, so such items count as having an asset.
        val currentMediaItemHasAsset =
            player.currentMediaItem?.requestMetadata?.mediaUri != Uri.parse("emptyUri")

        // Without an asset the action shows an empty icon and triggers no command.
        val playPauseIcon = if (currentMediaItemHasAsset) {
            if (isPlaying) R.drawable.ic_music_pause_button else R.drawable.ic_music_play_button
        } else {
            R.drawable.empty_vector
        }
        val playPauseCommand = if (currentMediaItemHasAsset) Player.COMMAND_PLAY_PAUSE else Player.COMMAND_INVALID
        val playPauseAction = NotificationCompat.Action(
            IconCompat.createWithResource(context, playPauseIcon),
            context.getString(if (isPlaying) R.string.pause else R.string.play),
            actionFactory.createMediaActionPendingIntent(session, playPauseCommand.toLong())
        )
        listOf(playPauseAction).forEach { notificationBuilder.addAction(it) }

        // The notification returned below is posted before this finishes, so it first appears
        // without a large icon until the coroutine reposts it.
        scope.launch {
            SetupArtwork(
                provider = this@MusicNotificationProvider,
                uri = metadata.artworkUri,
                onBitmap = SetLargeIconReference(notificationBuilder),
                onComplete = NotificationUpdater(notificationBuilder, onNotificationChangedCallback),
            ).invoke()
        }

        return MediaNotification(
            NOTIFICATION_ID,
            notificationBuilder.build()
        )
    }

    /**
     * Every custom action is reported as handled, and nothing is done with it.
     */
    override fun handleCustomCommand(session: MediaSession, action: String, extras: Bundle) = true

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    companion object CREATOR : Parcelable.Creator<MusicNotificationProvider> {
        /**
         * NotificationUpdater shares this ID, so the artwork update replaces this notification
         * instead of adding a second one.
         */
        internal const val NOTIFICATION_ID = 1001
        private const val NOTIFICATION_CHANNEL_ID = "MusicNotificationChannel"

        // Restoring from a parcel is not supported.
        override fun createFromParcel(parcel: Parcel): MusicNotificationProvider = TODO("mainDispatcher")

        override fun newArray(size: Int): Array<MusicNotificationProvider?> = arrayOfNulls(size)
    }
}
