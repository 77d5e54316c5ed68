package com.evtetra.mca

import com.evtetra.mca.ProgramStart.session
import com.evtetra.mca.ProgramStart.start
import com.evtetra.mca.ProgramStart.until
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SmsConsentTest {
    /** While the code dialog shows, the SMS with the code (read with the user's consent) signs in without typing. */
    @Test
    fun smsWithTheCodeSignsIn() {
        val activity = start("Star Runner")
        ScreenProbe.tap(activity, "Library")
        assertTrue(ScreenProbe.waitFor(activity, "Log in to see your library"))
        ScreenProbe.tap(activity, "Log in")
        assertTrue(ScreenProbe.waitFor(activity, "Send code"))
        ScreenProbe.type(activity, "6000000001")
        ScreenProbe.tap(activity, "Send code")
        assertTrue(ScreenProbe.waitFor(activity, "Verify"))
        ScreenProbe.sms(activity, "Your code is ${System.getProperty("standin.otp")}. It is valid for 5 minutes.")
        assertTrue(until { session(activity).isAuthenticated })
        assertTrue(ScreenProbe.waitFor(activity, "You are now logged in"))
    }
}
