package com.evtetra.mca

import com.evtetra.mca.ProgramStart.openAlbumSignedIn
import com.evtetra.mca.ProgramStart.plays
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
        val activity = openAlbumSignedIn()
        val played = plays()
        ScreenProbe.tap(activity, "Listen to all")
        assertTrue(played.toString(), until(10) { "https://backend.example/preview/2101.wav" in played })
        assertTrue(ScreenProbe.waitFor(activity, "Music")) // the mini player's play/pause button
    }
}
