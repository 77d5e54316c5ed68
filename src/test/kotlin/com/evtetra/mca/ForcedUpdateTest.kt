package com.evtetra.mca

import com.evtetra.mca.ProgramStart.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ForcedUpdateTest {
    /** A newer forced version: the update dialog stays (back does nothing), and its button opens the store listing. */
    @Test
    fun forcedUpdateCannotBeSkipped() {
        System.setProperty("standin.version", "version-forced.json")
        val activity = launch()
        assertTrue(ScreenProbe.waitFor(activity, "Install version 1.1 to keep using the app."))
        activity.onBackPressedDispatcher.onBackPressed()
        ScreenProbe.pass(1000)
        assertTrue(ScreenProbe.shows(activity, "Update required"))
        ScreenProbe.tap(activity, "Update required")
        assertEquals("market://details?id=es.vodafone.games", shadowOf(activity).nextStartedActivity?.dataString)
        assertTrue(ScreenProbe.shows(activity, "Update required"))
    }
}
