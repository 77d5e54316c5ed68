package com.evtetra.mca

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
class SearchTest {
    /**
     * The Search tab opens the search (recent searches, empty); three characters or more show the stand-in's
     * suggestions, fewer the recent searches; a too-short query submitted asks nothing and the recent searches stay.
     */
    @Test
    fun suggestionsAndRecentSearches() {
        val activity = start("Star Runner")
        ScreenProbe.tap(activity, "Search")
        val recent = "No search suggestions"
        assertTrue(ScreenProbe.waitFor(activity, recent))
        ScreenProbe.type(activity, "Star")
        assertTrue(until { ScreenProbe.shows(activity, "Star Runner") && !ScreenProbe.shows(activity, recent) })
        // a space typed after a word stays in the field, so a second word can follow
        ScreenProbe.type(activity, "Star ")
        assertTrue(until { ScreenProbe.screen(activity).contains("editable=\"Star \"") })
        ScreenProbe.type(activity, "St")
        ScreenProbe.pass(1000)
        assertTrue(ScreenProbe.shows(activity, recent))
        ScreenProbe.type(activity, "xy")
        ScreenProbe.submit(activity)
        ScreenProbe.pass(1000)
        assertTrue(ScreenProbe.shows(activity, recent))
        assertFalse(ScreenProbe.shows(activity, "Star Runner"))
    }
}
