package com.evtetra.mca.exoPlayer

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import app.notification.MusicNotificationProvider
import app.notification.SessionCallback
import kotlinx.coroutines.Dispatchers

/**
 * The service that plays music in the background: one ExoPlayer behind a media library session,
 * which the music player's MediaController connects to. SessionCallback turns each queued item's
 * request uri into its playback uri; MusicNotificationProvider draws the playback notification.
 */
@UnstableApi
class MusicService : MediaLibraryService() {
    private var session: MediaLibrarySession? = null

    override fun onCreate() {
        super.onCreate()
        val player = ExoPlayer.Builder(this).build()
        session = MediaLibrarySession.Builder(this, player, SessionCallback(Dispatchers.Main)).build()
        setMediaNotificationProvider(MusicNotificationProvider(Dispatchers.Main, this, Dispatchers.IO))
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession? = session

    override fun onDestroy() {
        session?.run {
            player.release()
            release()
        }
        session = null
        super.onDestroy()
    }
}
