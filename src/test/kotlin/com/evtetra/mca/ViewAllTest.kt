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
class ViewAllTest {
    /** A section's View all opens its list page, whose grid pages one game at a time: the second game is the second page. */
    @Test
    fun viewAllPagesTheSectionsList() {
        val activity = start("View all")
        ScreenProbe.tap(activity, "View all")
        // the list page, not home (whose other section shows Blue Hours)
        assertTrue(until(10) { ScreenProbe.shows(activity, "Star Runner") && !ScreenProbe.shows(activity, "Blue Hours") })
        ScreenProbe.scroll(activity, 2000f)
        assertTrue(until(10) { ScreenProbe.shows(activity, "Puzzle Garden") && !ScreenProbe.shows(activity, "Blue Hours") })
    }
}
