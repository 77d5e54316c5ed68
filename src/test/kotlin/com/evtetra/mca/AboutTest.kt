package com.evtetra.mca

import com.evtetra.mca.ProgramStart.openHelp
import com.evtetra.mca.ProgramStart.start
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AboutTest {
    /** The help page's about block shows the installed version name and code (the manifest's 1.0 and 1). */
    @Test
    fun aboutShowsVersionAndBuild() {
        val activity = start("Library")
        openHelp(activity)
        assertTrue(ScreenProbe.waitFor(activity, "Version 1.0"))
        assertTrue(ScreenProbe.shows(activity, "Build 1"))
    }
}
