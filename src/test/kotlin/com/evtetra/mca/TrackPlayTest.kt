package com.evtetra.mca

import androidx.media3.common.Player
import com.evtetra.mca.ProgramStart.startSignedIn
import com.evtetra.mca.ProgramStart.until
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrackPlayTest {
    /** Signed in, an album's Listen to all plays its track from the stand-in's stream (a preview: it is not bought), and the mini player shows it. */
    @Test
    fun listenToAllPlaysTheTrackAndTheMiniPlayerShowsIt() {
        val activity = startSignedIn()
        ScreenProbe.tap(activity, "Home")
        assertTrue(ScreenProbe.waitFor(activity, "Blue Hours"))
        ScreenProbe.pass(1000) // the home page settles
        ScreenProbe.tap(activity, "Blue Hours")
        assertTrue(ScreenProbe.waitFor(activity, "Listen to all"))
        ScreenProbe.pass(1000) // taps within 0.5 s of the last are not taken
        val player = ScreenProbe.musicPlayer()!!
        val played = mutableListOf<String>() // the stream of each start of playing (a preview plays in a moment here)
        player.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) played += player.currentMediaItem?.localConfiguration?.uri.toString()
            }
        })
        ScreenProbe.tap(activity, "Listen to all")
        assertTrue(played.toString(), until(10) { "https://backend.example/preview/2101.wav" in played })
        assertTrue(ScreenProbe.waitFor(activity, "Music")) // the mini player's play/pause button
    }
}
