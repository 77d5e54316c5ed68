/*
 * Withdraws analytics consent with the settings switch and then opens a game. It then inspects the
 * event databases the Mixpanel and CleverTap SDKs keep on the device, to show that no event of
 * that visit was queued. The ProgramStart helpers launch the activity, open menu entries, poll
 * conditions and read queued rows.
 */
package com.evtetra.mca

import analytics.MixpanelTracker
import com.evtetra.mca.ProgramStart.openMoreEntry
import com.evtetra.mca.ProgramStart.queuedEvents
import com.evtetra.mca.ProgramStart.start
import com.evtetra.mca.ProgramStart.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AnalyticsConsentOffTest {
    /**
     * With the statistics consent withdrawn (the settings page's switch), opening a game queues no event in
     * Mixpanel's or CleverTap's SDK (CleverTap's last profile updates are the opt-in, then the opt-out).
     */
    @Test
    fun withoutConsentNoEventIsSent() {
        val activity = start("Star Runner")
        openMoreEntry(activity, "Settings")
        assertTrue(ScreenProbe.waitFor(activity, "Send anonymous statistics"))
        ScreenProbe.tap(activity, "Send anonymous statistics")
        // until polls with a bound of 20 until a freshly built MixpanelTracker reports the
        // analytics gate closed.
        assertTrue(until(20) { !MixpanelTracker(activity.application as MainApplication).isAnalyticsOpen })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(ScreenProbe.waitFor(activity, "Star Runner"))
        ScreenProbe.tap(activity, "Star Runner")
        assertTrue(ScreenProbe.waitFor(activity, "Rate this game"))
        // ScreenProbe.pass waits 3000, giving any event the game screen would trigger time to
        // reach the SDK queues before they are read.
        ScreenProbe.pass(3000)
        // The mixpanel database must exist, so the empty-queue check below cannot pass just
        // because there is nothing to read.
        assertTrue("mixpanel" in activity.databaseList())
        // Each CleverTap profile row is mapped to whether it carries ct_optout set to true.
        val optOuts = queuedEvents(activity, "clevertap_TEST-STANDIN-0001", "profileEvents").map { "\"ct_optout\":true" in it }
        assertEquals(listOf(false, true), optOuts.takeLast(2)) // the consent given, then withdrawn
        for (db in listOf("mixpanel", "clevertap_TEST-STANDIN-0001")) {
            // Looks for the show-more click and the GameDetails screen view, which AnalyticsTest
            // shows being queued when consent is given.
            assertFalse(db, queuedEvents(activity, db).any { "Click on Show More" in it || "GameDetails" in it })
        }
    }
}
