/*
 * Changes both consent switches and the auto-play radio choice, leaves Settings and reopens it,
 * and checks that the screen and the session's DeviceSettings kept the new values. The switches
 * helper reads toggle states in tree order, so every list check depends on technical reports
 * coming first and statistics second.
 */
package com.evtetra.mca

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState.Off
import androidx.compose.ui.state.ToggleableState.On
import com.evtetra.mca.ProgramStart.openMoreEntry
import com.evtetra.mca.ProgramStart.session
import com.evtetra.mca.ProgramStart.startSignedIn
import com.evtetra.mca.ProgramStart.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import settings.DeviceSettings
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    /** Signed in, each switch (on, as Accept all left them) and a radio choice save at the stand-in; reopened, the settings show them (and the app holds them). */
    @Test
    fun settingsAreSavedAndKept() {
        val activity = startSignedIn()
        openMoreEntry(activity, "Settings")
        assertTrue(ScreenProbe.waitFor(activity, "Send technical reports"))
        // The starting state On, On relies on the Accept all tap inside start having granted both
        // consents.
        assertTrue(until { switches(activity) == listOf(On, On) })
        ScreenProbe.tap(activity, "Send technical reports")
        assertTrue(until(20) { switches(activity) == listOf(Off, On) })
        ScreenProbe.tap(activity, "Send anonymous statistics")
        assertTrue(until(20) { switches(activity) == listOf(Off, Off) })
        ScreenProbe.tap(activity, "Never")
        // The radio choice is checked in the session rather than on screen, where it is held as
        // the string "NEVER".
        assertTrue(until(20) { session(activity).deviceSettings?.autoPlayVideos == "NEVER" })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(until { !ScreenProbe.shows(activity, "Send technical reports") })
        openMoreEntry(activity, "Settings")
        assertTrue(ScreenProbe.waitFor(activity, "Send technical reports"))
        // The assertEquals calls below read the state once, so this pause must cover the reload; a
        // slower reload would fail the test rather than wait for it.
        ScreenProbe.pass(2000) // the settings fetched again
        assertEquals(listOf(Off, Off), switches(activity))
        assertEquals(DeviceSettings(false, false, "NEVER"), session(activity).deviceSettings)
    }

    /** The states of the switches on the screen, in order. */
    private fun switches(activity: MainActivity) = ScreenProbe.roots(activity).flatMap { ScreenProbe.all(it) }
        .mapNotNull { it.config.getOrNull(SemanticsProperties.ToggleableState) }
}
