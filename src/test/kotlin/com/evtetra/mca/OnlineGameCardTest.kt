package com.evtetra.mca

import com.evtetra.mca.ProgramStart.openMoreEntry
import com.evtetra.mca.ProgramStart.startSignedIn
import com.evtetra.mca.ProgramStart.until
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnlineGameCardTest {
    /** Signed in, the games page's online card's Play now starts the game through the paywall: its play URL opens. */
    @Test
    fun theCardsPlayNowOpensThePlayUrl() {
        val activity = startSignedIn()
        ScreenProbe.pass(2000)
        openMoreEntry(activity, "Games")
        assertTrue(ScreenProbe.waitFor(activity, "Play now"))
        ScreenProbe.tap(activity, "Play now")
        assertTrue(until(10) { shadowOf(activity).nextStartedActivity?.dataString == "https://backend.example/play/1003" })
    }
}
