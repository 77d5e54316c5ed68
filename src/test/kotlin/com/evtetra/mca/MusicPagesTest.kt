package com.evtetra.mca

import com.evtetra.mca.ProgramStart.start
import com.evtetra.mca.ProgramStart.until
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MusicPagesTest {
    /**
     * From home: a playlist's page lists its tracks, an audiobook's its chapters, an album's genre link opens the
     * genre's page (its albums), and its artist link the artist's page.
     */
    @Test
    fun playlistAudiobookAlbumAndArtistPagesShowTheirData() {
        val activity = start("Road Trip")
        ScreenProbe.tap(activity, "Road Trip")
        assertTrue(ScreenProbe.waitFor(activity, "2 tracks"))
        assertTrue(ScreenProbe.shows(activity, "Evening"))
        openFromHome(activity, "Night Tales")
        assertTrue(ScreenProbe.waitFor(activity, "Chapter 10"))
        openFromHome(activity, "Blue Hours")
        assertTrue(ScreenProbe.waitFor(activity, "The Stand-ins"))
        ScreenProbe.pass(1000) // taps within 0.5 s of the last are not taken
        ScreenProbe.tap(activity, "Arcade")
        assertTrue(until(10) { !ScreenProbe.shows(activity, "Listen to all") && ScreenProbe.shows(activity, "Blue Hours") })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(ScreenProbe.waitFor(activity, "Listen to all"))
        ScreenProbe.pass(1000)
        ScreenProbe.tap(activity, "The Stand-ins")
        assertTrue(ScreenProbe.waitFor(activity, "1 albums"))
        assertTrue(ScreenProbe.shows(activity, "Albums"))
    }

    /** Back to home (the page left), then [title]'s card. */
    private fun openFromHome(activity: MainActivity, title: String) {
        ScreenProbe.tap(activity, "Home")
        assertTrue(until { ScreenProbe.shows(activity, "New music") })
        ScreenProbe.pass(1000)
        ScreenProbe.tap(activity, title)
    }
}
