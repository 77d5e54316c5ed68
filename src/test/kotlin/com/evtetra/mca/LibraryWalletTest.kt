package com.evtetra.mca

import com.evtetra.mca.ProgramStart.startSignedIn
import com.evtetra.mca.ProgramStart.until
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe
import stubs.host.StandInServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryWalletTest {
    /** Signed in, the library's load fails (the error screen); its retry lists the wallet's game under its type's tab. */
    @Test
    fun libraryListsTheWalletAfterItsRetry() {
        StandInServer.grant("1001")
        StandInServer.outage("pages_my_library_page")
        val activity = startSignedIn()
        assertTrue(ScreenProbe.waitFor(activity, "No internet connection"))
        ScreenProbe.tap(activity, "Retry")
        // the library's tab row and its grid, no longer the home page the error screen showed over
        assertTrue(ScreenProbe.waitFor(activity, "Games"))
        assertTrue(until { ScreenProbe.shows(activity, "Star Runner") && !ScreenProbe.shows(activity, "Puzzle Garden") })
        assertFalse(ScreenProbe.shows(activity, "Albums"))
    }
}
