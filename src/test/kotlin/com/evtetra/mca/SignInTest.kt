package com.evtetra.mca

import androidx.lifecycle.ViewModelProvider
import app.download2.MainViewModel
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
        ScreenProbe.tap(activity, "More")
        assertTrue(ScreenProbe.waitFor(activity, "Favourites"))
        repeat(60) { ScreenProbe.idle(1); Thread.sleep(16) } // the sheet finishes opening
        ScreenProbe.tap(activity, "Favourites")
        assertTrue(ScreenProbe.waitFor(activity, "Log in to see your favourites"))
        ScreenProbe.tap(activity, "Log in")
        assertTrue(ScreenProbe.waitFor(activity, "Send code"))
        ScreenProbe.type(activity, "6000000001")
        ScreenProbe.tap(activity, "Send code")
        assertTrue(ScreenProbe.waitFor(activity, "Verify"))
        ScreenProbe.type(activity, System.getProperty("standin.otp"))
        ScreenProbe.tap(activity, "Verify")
        val state = ViewModelProvider(activity)[MainViewModel::class.java].state
        assertTrue(until { state.value.isAuthenticated })
        assertTrue(until { !ScreenProbe.shows(activity, "Log in to see your favourites") })
        assertFalse(ScreenProbe.shows(activity, "Send code"))
    }
}
