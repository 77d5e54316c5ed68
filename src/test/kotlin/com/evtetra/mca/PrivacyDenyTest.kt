/*
 * Launches without accepting the privacy dialog and checks that Deny finishes the activity while
 * leaving both consent records unset.
 */
package com.evtetra.mca

import analytics.MixpanelTracker
import com.evtetra.mca.ProgramStart.launch
import com.evtetra.mca.ProgramStart.until
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrivacyDenyTest {
    /** Deny closes the app without consent: analytics stays closed and nothing is confirmed, so the dialog asks again. */
    @Test
    fun denyClosesTheAppWithoutConsent() {
        // This uses launch rather than start, because start would tap Accept all itself.
        val activity = launch()
        assertTrue(ScreenProbe.waitFor(activity, "Privacy settings"))
        ScreenProbe.tap(activity, "Deny")
        assertTrue(until { activity.isFinishing })
        assertFalse(MixpanelTracker(activity.application as MainApplication).isAnalyticsOpen)
        // The key is read with false as its default, so this check passes whether the key is
        // missing or was explicitly stored as false.
        assertFalse(activity.getSharedPreferences(activity.packageName, 0).getBoolean("isPrivacySettingsConfirmed", false))
    }
}
