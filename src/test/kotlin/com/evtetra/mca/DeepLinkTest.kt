package com.evtetra.mca

import com.evtetra.mca.ProgramStart.start
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeepLinkTest {
    /**
     * A link opens its page (a genre's games, from the stand-in). A tab pops the tabs before it (the
     * first one too), so back on a tab leaves the app.
     */
    @Test
    fun deepLinkOpensItsPage() {
        val activity = start("Puzzle Garden", "mcagames://open/games/7?genre=games.Arcade")
        assertTrue(ScreenProbe.shows(activity, "Arcade"))
        ScreenProbe.tap(activity, "Search")
        assertTrue(ScreenProbe.waitFor(activity, "Try another search"))
        activity.onBackPressedDispatcher.onBackPressed()
        ScreenProbe.idle()
        assertTrue(activity.isFinishing)
    }
}
