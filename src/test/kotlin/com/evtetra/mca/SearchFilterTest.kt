package com.evtetra.mca

import com.evtetra.mca.ProgramStart.search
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
class SearchFilterTest {
    /** The filter's age range 1-6 asks the stand-in for ratings 0..10, which leaves out Star Runner (rated 12). */
    @Test
    fun ageFilterNarrowsResults() {
        val activity = start("Star Runner")
        search(activity, "Star")
        assertTrue(ScreenProbe.waitFor(activity, "Game"))
        ScreenProbe.tap(activity, "Filter")
        assertTrue(ScreenProbe.waitFor(activity, "Age rating"))
        ScreenProbe.tap(activity, "1-6")
        ScreenProbe.pass(1000) // the choice shows (the sheet reads it as it draws)
        ScreenProbe.tap(activity, "OK")
        assertTrue(until { ScreenProbe.shows(activity, "No results") && !ScreenProbe.shows(activity, "Star Runner") })
    }
}
