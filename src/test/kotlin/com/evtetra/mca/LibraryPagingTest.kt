package com.evtetra.mca

import com.evtetra.mca.ProgramStart.startSignedIn
import com.evtetra.mca.ProgramStart.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe
import stubs.host.StandInServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryPagingTest {
    /** The library's games grid pages one game at a time (its pageSize): each of the wallet's two games shows once. */
    @Test
    fun eachPageFollowsTheLast() {
        StandInServer.grant("1001")
        StandInServer.grant("1002")
        val activity = startSignedIn()
        assertTrue(until(10) { ScreenProbe.shows(activity, "Star Runner") && ScreenProbe.shows(activity, "Puzzle Garden") })
        ScreenProbe.pass(2000) // every page loaded
        val titles = ScreenProbe.roots(activity).flatMap { ScreenProbe.texts(it) }
        assertEquals(listOf("Star Runner", "Puzzle Garden"), titles.filter { it == "Star Runner" || it == "Puzzle Garden" })
    }
}
