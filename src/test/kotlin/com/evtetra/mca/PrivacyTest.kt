/*
 * Checks that the consent saved by Accept all reaches both the analytics gate and the session's
 * device settings, and that turning off the statistics switch closes the gate again.
 */
package com.evtetra.mca

import analytics.MixpanelTracker
import com.evtetra.mca.ProgramStart.openMoreEntry
import com.evtetra.mca.ProgramStart.session
import com.evtetra.mca.ProgramStart.start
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
class PrivacyTest {
    /** Accept all saves consent to crash reports and statistics, and analytics opens; the statistics switch off closes it. */
    @Test
    fun acceptAllConsentsAndTheStatisticsSwitchWithdrawsIt() {
        val activity = start("Library")
        // This tracker is built only to read isAnalyticsOpen, and it is polled through until
        // because the gate may still be closed when start returns.
        val consent = MixpanelTracker(activity.application as MainApplication) // what the analytics clients read
        assertTrue(until { consent.isAnalyticsOpen })
        // The third field is the auto-play choice (the field SettingsTest sets to "NEVER"), which
        // Accept all leaves null.
        assertEquals(DeviceSettings(true, true, null), session(activity).deviceSettings)
        openMoreEntry(activity, "Settings")
        assertTrue(ScreenProbe.waitFor(activity, "Send anonymous statistics"))
        ScreenProbe.tap(activity, "Send anonymous statistics")
        // until(20) polls up to 1000 times before it gives up.
        assertTrue(until(20) { !consent.isAnalyticsOpen })
    }
}
