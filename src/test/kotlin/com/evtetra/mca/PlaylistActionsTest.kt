package com.evtetra.mca

import com.evtetra.mca.ProgramStart.queuedEvents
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
class PlaylistActionsTest {
    /** Signed in, a playlist's share sends the share event with the playlist, and its favourite adds it. */
    @Test
    fun playlistShareIsSentAndFavouriteAddsIt() {
        val activity = startSignedIn()
        ScreenProbe.tap(activity, "Home")
        assertTrue(ScreenProbe.waitFor(activity, "Road Trip"))
        ScreenProbe.pass(1000) // the home page settles
        ScreenProbe.tap(activity, "Road Trip")
        assertTrue(ScreenProbe.waitFor(activity, "2 tracks"))
        ScreenProbe.pass(1000) // taps within 0.5 s of the last are not taken
        ScreenProbe.tap(activity, "Share button")
        assertTrue(until(10) { queuedEvents(activity, "mixpanel").any { "Click to Downloadable Game" in it && "\"Article Id\":\"3001\"" in it } })
        ScreenProbe.pass(1000)
        ScreenProbe.tap(activity, "Favorite button")
        assertTrue(ScreenProbe.waitFor(activity, "Added to favourites"))
    }
}
