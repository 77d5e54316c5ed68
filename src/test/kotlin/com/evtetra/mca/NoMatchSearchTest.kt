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
class NoMatchSearchTest {
    /** A submitted query that matches nothing shows the results page's empty state (not the recent searches'). */
    @Test
    fun noMatchShowsEmptyState() {
        val activity = start("Star Runner")
        search(activity, "Zzz")
        assertTrue(ScreenProbe.waitFor(activity, "Filter")) // the results page
        assertTrue(until { ScreenProbe.shows(activity, "No results") && !ScreenProbe.shows(activity, "No search suggestions") })
    }
}
