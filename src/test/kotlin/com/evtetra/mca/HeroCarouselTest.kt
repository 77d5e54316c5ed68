package com.evtetra.mca

import com.evtetra.mca.ProgramStart.openMoreEntry
import com.evtetra.mca.ProgramStart.start
import com.evtetra.mca.ProgramStart.until
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HeroCarouselTest {
    /** The games page's hero shows its first game, moves on to the second by itself, and a tap on it opens that game's page. */
    @Test
    fun heroAdvancesAndOpensItsGame() {
        val activity = start("Star Runner")
        openMoreEntry(activity, "Games")
        assertTrue(ScreenProbe.waitFor(activity, "Sky Racer"))
        assertFalse(ScreenProbe.shows(activity, "Moon Jump")) // its card lies below the screen
        assertTrue(ScreenProbe.waitFor(activity, "Moon Jump", 10))
        ScreenProbe.tap(activity, "Moon Jump")
        assertTrue(until(10) { ScreenProbe.shows(activity, "Rate this game") && ScreenProbe.shows(activity, "Moon Jump") && !ScreenProbe.shows(activity, "Play online") })
    }
}
