package com.evtetra.mca

import com.evtetra.mca.ProgramStart.openAlbumSignedIn
import com.evtetra.mca.ProgramStart.until
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FullPlayerTest {
    /** Signed in, with an album playing: the mini player opens the full player, whose close button closes it again. */
    @Test
    fun theMiniPlayerOpensTheFullPlayerAndItsCloseClosesIt() {
        val activity = openAlbumSignedIn()
        ScreenProbe.tap(activity, "Listen to all")
        ScreenProbe.tap(activity, "Home")
        assertTrue(until { !ScreenProbe.shows(activity, "Listen to all") })
        assertTrue(ScreenProbe.waitFor(activity, "The Stand-ins")) // the mini player: the track's artist
        ScreenProbe.pass(1000)
        ScreenProbe.tap(activity, "The Stand-ins")
        assertTrue(ScreenProbe.waitFor(activity, "Now playing"))
        assertTrue(ScreenProbe.waitFor(activity, "Close sheet")) // the sheet's scrim, there while it shows
        ScreenProbe.pass(1000)
        ScreenProbe.tap(activity, "Now playing") // the close button beside the title
        assertTrue(until { !ScreenProbe.shows(activity, "Close sheet") })
        assertTrue(ScreenProbe.shows(activity, "The Stand-ins")) // the mini player stays
    }
}
