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
        val games = listOf("Star Runner", "Puzzle Garden")
        fun shown() = ScreenProbe.roots(activity).flatMap { ScreenProbe.texts(it) }
        // the library's "Games" tab, not home's carousel (the same two games), which shows under the sign-in dialog
        assertTrue(until(20) { shown().let { "Games" in it && it.filter { title -> title in games } == games } })
        ScreenProbe.pass(2000) // every page loaded
        assertEquals(games, shown().filter { it in games })
    }
}
