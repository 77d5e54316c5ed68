package com.evtetra.mca

import com.evtetra.mca.ProgramStart.openAlbumSignedIn
import com.evtetra.mca.ProgramStart.plays
import com.evtetra.mca.ProgramStart.until
import android.app.Notification
import android.app.NotificationManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrackPlayTest {
    /** Signed in, an album's Listen to all plays its track from the stand-in's stream (a preview: it is not bought), the mini player and the media notification show it. */
    @Test
    fun listenToAllPlaysTheTrackAndTheMiniPlayerShowsIt() {
        val activity = openAlbumSignedIn()
        val played = plays()
        ScreenProbe.tap(activity, "Listen to all")
        assertTrue(played.toString(), until(10) { "https://backend.example/preview/2101.wav" in played })
        assertTrue(ScreenProbe.waitFor(activity, "Music")) // the mini player's play/pause button
        val notifications = { shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications }
        // the media notification: the player's track, with its button to pause it while it plays (the previews are
        // short: by now the next one may play, or the list may have ended)
        val player = ScreenProbe.musicPlayer()!!
        val button = { if (player.isPlaying) "Pause" else "Play" }
        assertTrue(until(10) { notifications().any { it.extras.getCharSequence(Notification.EXTRA_TITLE) == player.mediaMetadata.title.toString() && it.actions?.single()?.title == button() } })
    }
}
