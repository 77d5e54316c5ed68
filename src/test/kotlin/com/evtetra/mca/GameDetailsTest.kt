package com.evtetra.mca

import androidx.lifecycle.ViewModelProvider
import com.evtetra.mca.ProgramStart.start
import com.evtetra.mca.ProgramStart.until
import gamedetails.GameDetailsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GameDetailsTest {
    /** A game's page from home shows the stand-in's game: its developer, description, screenshots and trailer, and the developer's other games. */
    @Test
    fun theGamePageShowsTheGame() {
        val activity = start("Puzzle Garden")
        ScreenProbe.tap(activity, "Puzzle Garden")
        assertTrue(ScreenProbe.waitFor(activity, "Stand-in Studio"))
        val page = ViewModelProvider(activity.navController.currentBackStackEntry!!)["GameDetails/1002/pages_games_details", GameDetailsViewModel::class.java]
        assertEquals(listOf("SCREENSHOT", "SCREENSHOT", "VIDEO_TRAILER"), page.state.value.artworks.mapNotNull { it.artworkClass }.sorted())
        // below the screenshots and the trailer: the description, then the developer's other games
        for (text in listOf("Grow a garden one puzzle at a time", "More from Stand-in Studio", "Moon Jump")) {
            assertTrue(text, until(10) { ScreenProbe.shows(activity, text).also { if (!it) ScreenProbe.scroll(activity, 300f) } })
        }
    }
}
