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
import stubs.host.StandInServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrackDownloadTest {
    /**
     * Signed in, with the album's first track in the wallet (the test's own grant): its download button asks the
     * storage permission, the track downloads from the stand-in, becomes playable, and its button plays the file.
     */
    @Test
    fun anOwnedTrackDownloadsAndPlaysFromTheFile() {
        StandInServer.grant("2101")
        val activity = openAlbumSignedIn()
        assertTrue(ScreenProbe.waitFor(activity, "DownloadButton")) // in place of the price: the track is owned
        ScreenProbe.tap(activity, "DownloadButton")
        ScreenProbe.pass(500)
        ScreenProbe.allow(activity)
        ScreenProbe.pass(1000)
        // the answer comes after the request has left the screen: the next tap, with the permission held, downloads
        ScreenProbe.tap(activity, "DownloadButton")
        assertTrue(until(10) { ScreenProbe.downloads(activity) == 1 })
        val played = plays()
        ScreenProbe.pass(2000)
        ScreenProbe.tap(activity, "DownloadButton") // playable now: the button plays it
        assertTrue(until(10) { played.any { it.endsWith("/Music/The%20Stand-ins/Morning.mp3") } }) // the file, not a stream
    }
}
