/*
 * Checks that an SMS read with the user's consent completes sign-in. Login is opened from the
 * library and a code is requested; then the SMS arrives, and the session must become authenticated
 * and a confirmation must show.
 */
package com.evtetra.mca

import com.evtetra.mca.ProgramStart.logInFromLibrary
import com.evtetra.mca.ProgramStart.requestCode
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
        logInFromLibrary(activity)
        requestCode(activity)
        // ScreenProbe.sms broadcasts the consent intent and answers the consent screen with this
        // text, which carries the code from the standin.otp system property; requestCode must
        // already have opened the code dialog.
        ScreenProbe.sms(activity, "Your code is ${System.getProperty("standin.otp")}. It is valid for 5 minutes.")
        assertTrue(until { session(activity).isAuthenticated })
        assertTrue(ScreenProbe.waitFor(activity, "You are now logged in"))
    }
}
