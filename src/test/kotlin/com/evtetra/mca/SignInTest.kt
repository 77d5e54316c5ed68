package com.evtetra.mca

import com.evtetra.mca.ProgramStart.signIn
import com.evtetra.mca.ProgramStart.start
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
class SignInTest {
    /**
     * A guest's favourites ask to log in; the phone number and the code the stand-in sent sign in: the
     * session becomes a user's and the favourites no longer ask.
     */
    @Test
    fun signInWithPhoneNumberAndCode() {
        val activity = start("Star Runner")
        assertTrue(signIn(activity))
        assertTrue(until { !ScreenProbe.shows(activity, "Log in to see your favourites") })
        assertFalse(ScreenProbe.shows(activity, "Send code"))
    }
}
