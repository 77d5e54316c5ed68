package com.evtetra.mca

import androidx.compose.ui.semantics.SemanticsActions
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
class OnlineGameTest {
    /** Signed in, an online game's Play now asks the stand-in for its play URL and opens it. */
    @Test
    fun anOnlineGameOpensItsPlayUrl() {
        val activity = startSignedIn()
        ScreenProbe.pass(2000) // the user's data loads
        openMoreEntry(activity, "Games")
        assertTrue(ScreenProbe.waitFor(activity, "Sky Racer"))
        ScreenProbe.tap(activity, "Sky Racer")
        assertTrue(ScreenProbe.waitFor(activity, "Rate this game"))
        ScreenProbe.pass(1000)
        // the page's button: the games page below it has an online card with a Play now too
        ScreenProbe.roots(activity).flatMap { ScreenProbe.all(it) }
            .last { it.config.contains(SemanticsActions.OnClick) && ScreenProbe.texts(it) == listOf("Play now") }
            .config[SemanticsActions.OnClick].action?.invoke()
        assertTrue(until(10) { shadowOf(activity).nextStartedActivity?.dataString == "https://backend.example/play/1003" })
    }
}
