package com.evtetra.mca

import com.evtetra.mca.ProgramStart.start
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChapterLoadMoreTest {
    /** An audiobook's page shows its first ten chapters; Load More brings the rest from the stand-in, and then goes. */
    @Test
    fun loadMoreLoadsTheNextChapters() {
        val activity = start("Night Tales")
        ScreenProbe.tap(activity, "Night Tales")
        assertTrue(ScreenProbe.waitFor(activity, "Chapter 10"))
        assertFalse(ScreenProbe.shows(activity, "Chapter 11"))
        ScreenProbe.pass(1000) // taps within 0.5 s of the last are not taken
        ScreenProbe.tap(activity, "Load More")
        assertTrue(ScreenProbe.waitFor(activity, "Chapter 12"))
        assertFalse(ScreenProbe.shows(activity, "Load More"))
    }
}
