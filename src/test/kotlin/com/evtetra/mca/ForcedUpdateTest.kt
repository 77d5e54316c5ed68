package com.evtetra.mca

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
    /** A newer forced version: the update dialog offers no way to close it, and its button opens the store listing. */
    @Test
    fun forcedUpdateCannotBeSkipped() {
        System.setProperty("standin.version", "version-forced.json")
        val activity = launch()
        assertTrue(ScreenProbe.waitFor(activity, "Install version 1.1 to keep using the app."))
        // no close button: the dialog's one button is its update button
        assertEquals(1, ScreenProbe.roots(activity).flatMap { ScreenProbe.all(it) }.count { it.config.getOrNull(SemanticsProperties.Role) == Role.Button })
        ScreenProbe.tap(activity, "Update required")
        assertEquals("market://details?id=es.vodafone.games", shadowOf(activity).nextStartedActivity?.dataString)
        assertTrue(ScreenProbe.shows(activity, "Update required"))
    }
}
