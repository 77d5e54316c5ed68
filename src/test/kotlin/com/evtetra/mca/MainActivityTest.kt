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
class MainActivityTest {
    /**
     * Home with its sections and the configured tabs; a tab switches the page; More opens its sheet with the tabs that did
     * not fit, and an entry there opens its page.
     */
    @Test
    fun startTabsAndMoreSheet() {
        val activity = start("Star Runner")
        for (tab in listOf("Home", "Search", "Library", "More")) assertTrue(tab, ScreenProbe.shows(activity, tab))
        // the home page's sections, each with its title and its cards
        for (text in listOf("Featured games", "Puzzle Garden", "New music", "Blue Hours")) assertTrue(text, ScreenProbe.shows(activity, text))
        assertFalse(ScreenProbe.shows(activity, "Favourites"))
        ScreenProbe.tap(activity, "Library")
        assertTrue(ScreenProbe.waitFor(activity, "Log in to see your library"))
        assertTrue(until { !ScreenProbe.shows(activity, "Star Runner") })
        openMoreEntry(activity, "Settings")
        assertTrue(ScreenProbe.waitFor(activity, "Back")) // the settings page, with its back button
    }
}
