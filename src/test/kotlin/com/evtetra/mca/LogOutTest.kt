package com.evtetra.mca

import com.evtetra.mca.ProgramStart.session
import com.evtetra.mca.ProgramStart.signIn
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
class LogOutTest {
    /** A user's "Log out" (the account page, confirmed) returns the session to a guest's. */
    @Test
    fun logOutReturnsToGuest() {
        val activity = start("Star Runner")
        assertTrue(signIn(activity))
        ScreenProbe.tap(activity, "Home")
        assertTrue(ScreenProbe.waitFor(activity, "Star Runner"))
        ScreenProbe.tap(activity, "More")
        repeat(60) { ScreenProbe.idle(1); Thread.sleep(16) } // the sheet finishes opening
        ScreenProbe.tap(activity, "Account")
        assertTrue(ScreenProbe.waitFor(activity, "Log out"))
        ScreenProbe.tap(activity, "Log out")
        assertTrue(ScreenProbe.waitFor(activity, "Do you want to log out?"))
        ScreenProbe.tap(activity, "Confirm")
        assertTrue(until { !session(activity).isAuthenticated })
    }
}
