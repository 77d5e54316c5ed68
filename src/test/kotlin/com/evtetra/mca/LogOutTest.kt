/*
 * Signs a guest in from the library, then logs out through the account page's confirmed dialog. It
 * checks the session's state rather than any text on screen.
 */
package com.evtetra.mca

import com.evtetra.mca.ProgramStart.logIn
import com.evtetra.mca.ProgramStart.logInFromLibrary
import com.evtetra.mca.ProgramStart.openAccountEntry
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
class LogOutTest {
    /** A user's "Log out" (More, Account, Log out, confirmed) returns the session to a guest's. */
    @Test
    fun logOutReturnsToGuest() {
        val activity = start("Star Runner")
        logInFromLibrary(activity)
        assertTrue(logIn(activity))
        openAccountEntry(activity, "Log out")
        assertTrue(ScreenProbe.waitFor(activity, "Do you want to log out?"))
        ScreenProbe.tap(activity, "Confirm")
        // until keeps checking because the session need not change at the moment of the tap;
        // isAuthenticated turning false is the proof of a guest again.
        assertTrue(until { !session(activity).isAuthenticated })
    }
}
