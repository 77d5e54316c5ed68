/*
 * Opens help from the library tab, reads one static page and comes back with system back, then
 * checks that the support entry goes to the system as a view intent and is not shown in the app.
 */
package com.evtetra.mca

import android.content.Intent
import com.evtetra.mca.ProgramStart.openHelp
import com.evtetra.mca.ProgramStart.start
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
class HelpTest {
    /** Help lists its pages and opens one (a static page the stand-in serves); its web link goes to the system. */
    @Test
    fun helpOpensItsPagesAndHandsOnItsLink() {
        val activity = start("Library")
        openHelp(activity)
        assertTrue(ScreenProbe.waitFor(activity, "Terms of use"))
        ScreenProbe.pass(1000) // the page settles
        ScreenProbe.tap(activity, "Terms of use")
        assertTrue(ScreenProbe.waitFor(activity, "Use the app for your own enjoyment"))
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(ScreenProbe.waitFor(activity, "Contact support"))
        ScreenProbe.pass(1000)
        ScreenProbe.tap(activity, "Contact support")
        // nextStartedActivity takes the next started intent off Robolectric's queue, so it is read
        // only once here. The pair compares the action and the URL in one assertion.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://backend.example/support", started?.action to started?.dataString)
    }
}
