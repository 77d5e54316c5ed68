/*
 * Checks that a guest's tap on a game's main button asks for a log-in first, and that accepting it
 * leads to the phone-number step of sign-in.
 */
package com.evtetra.mca

import com.evtetra.mca.ProgramStart.start
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GuestDownloadTest {
    /** A guest's tap on a game's main button opens the sign-in dialog. */
    @Test
    fun aGuestIsAskedToLogIn() {
        val activity = start("Star Runner")
        ScreenProbe.tap(activity, "Star Runner")
        // The main button's label is the prompt itself, so the same text is waited for and then
        // tapped.
        assertTrue(ScreenProbe.waitFor(activity, "Log in to play"))
        ScreenProbe.tap(activity, "Log in to play")
        assertTrue(ScreenProbe.waitFor(activity, "Enter your phone number to receive a code"))
    }
}
