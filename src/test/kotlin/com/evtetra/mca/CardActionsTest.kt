package com.evtetra.mca

import com.evtetra.mca.ProgramStart.openMoreEntry
import com.evtetra.mca.ProgramStart.queuedEvents
import com.evtetra.mca.ProgramStart.start
import com.evtetra.mca.ProgramStart.until
import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardActionsTest {
    /** The games hero's share sends its action (the share event, with the game) and opens the share sheet with its link; its favourite asks a guest to log in. */
    @Test
    fun shareIsSentAndFavouriteAsksAGuestToLogIn() {
        val activity = start("Star Runner")
        openMoreEntry(activity, "Games")
        assertTrue(ScreenProbe.waitFor(activity, "Share button"))
        ScreenProbe.tap(activity, "Share button")
        assertTrue(until(10) {
            queuedEvents(activity, "mixpanel").any { "Click to Downloadable Game" in it && "\"Article Id\":\"1003\"" in it }
        })
        // the system's share sheet, with the game's link
        assertTrue(until(10) {
            shadowOf(activity).nextStartedActivity?.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
                ?.getStringExtra(Intent.EXTRA_TEXT) == "https://backend.example/share/1003"
        })
        ScreenProbe.tap(activity, "Favorite button")
        assertTrue(ScreenProbe.waitFor(activity, "Log in to save favourites"))
    }
}
