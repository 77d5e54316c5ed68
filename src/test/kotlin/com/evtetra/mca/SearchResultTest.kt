/*
 * Follows a search result to its page and back, then checks that the result has joined the recent
 * searches and that Clear removes it.
 */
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
class SearchResultTest {
    /** A submitted query's result opens its page; it then stands in the recent searches, and Clear empties them. */
    @Test
    fun resultOpensItsPageAndJoinsRecentSearches() {
        val activity = start("Star Runner")
        search(activity, "Star")
        assertTrue(ScreenProbe.waitFor(activity, "Game"))
        ScreenProbe.tap(activity, "Star Runner")
        assertTrue(ScreenProbe.waitFor(activity, "Rate this game"))
        activity.onBackPressedDispatcher.onBackPressed()
        // Two characters is below the three that fetch suggestions (see SearchTest), so the list
        // shown here is the recent searches.
        ScreenProbe.type(activity, "St")
        assertTrue(until { ScreenProbe.shows(activity, "Recent searches") && ScreenProbe.shows(activity, "Star Runner") })
        ScreenProbe.tap(activity, "Clear")
        // Emptied recent searches show "No search suggestions", the same text that search() waits
        // for on a fresh search page.
        assertTrue(until { ScreenProbe.shows(activity, "No search suggestions") && !ScreenProbe.shows(activity, "Star Runner") })
    }
}
