/*
 * Drives a signed-in playlist page through two taps and checks what each one leaves behind: the
 * share event in the analytics queue, then the favourites confirmation.
 */
package com.evtetra.mca

import com.evtetra.mca.ProgramStart.queuedEvents
import com.evtetra.mca.ProgramStart.openFromHomeSignedIn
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
        val activity = openFromHomeSignedIn("Road Trip", "2 tracks")
        ScreenProbe.tap(activity, "Share button")
        // queuedEvents returns an empty list until the mixpanel database exists, so this poll
        // keeps retrying for up to 500 tries instead of failing early.
        assertTrue(until(10) { queuedEvents(activity, "mixpanel").any { "Click to Downloadable Game" in it && "\"Article Id\":\"3001\"" in it } })
        // Taps within 0.5 s of the last one are not taken, so this pause lets the favourite tap
        // register.
        ScreenProbe.pass(1000)
        ScreenProbe.tap(activity, "Favorite button")
        assertTrue(ScreenProbe.waitFor(activity, "Added to favourites"))
    }
}
