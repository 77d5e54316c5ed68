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
class ErrorPageTest {
    /** A link to a page the stand-in does not serve shows the error screen; retry loads it again (and fails again). */
    @Test
    fun failedPageShowsTheErrorScreenAndRetries() {
        val activity = start("Retry", "mcagames://open/album/2999")
        assertTrue(ScreenProbe.shows(activity, "No internet connection"))
        val shown = activity.navController.currentBackStackEntry
        ScreenProbe.tap(activity, "Retry")
        // the error screen is left for the page, which fails again: a new error screen
        assertTrue(until { activity.navController.currentBackStackEntry.let { it !== shown && it?.destination?.route == "ErrorScreen" } })
    }
}
