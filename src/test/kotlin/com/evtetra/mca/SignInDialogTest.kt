/*
 * Walks the two sign-in dialogs through three failure paths: a rejected number, a return from the
 * code dialog to the number dialog, and a wrong code. The code that was sent is read from the
 * standin.otp system property, which this test expects to be null before any code is requested.
 */
package com.evtetra.mca

import com.evtetra.mca.ProgramStart.logInFromLibrary
import com.evtetra.mca.ProgramStart.start
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignInDialogTest {
    /**
     * The sign-in dialogs: a malformed number is refused before any call; "Change number" goes back to
     * the number dialog; a wrong code shows its error and the code dialog stays.
     */
    @Test
    fun malformedNumberChangeNumberAndWrongCode() {
        val activity = start("Star Runner")
        logInFromLibrary(activity)
        assertTrue(ScreenProbe.waitFor(activity, "Send code"))
        // This is five digits, against the ten-digit number that later reaches the code dialog.
        ScreenProbe.type(activity, "12345")
        ScreenProbe.tap(activity, "Send code")
        assertTrue(ScreenProbe.waitFor(activity, "Enter a valid phone number"))
        assertNull(System.getProperty("standin.otp")) // no code was asked for
        // Each pause before a tap waits out the 0.5 s after the last tap, during which taps are
        // not taken.
        ScreenProbe.pass(1000)
        ScreenProbe.type(activity, "6000000001")
        ScreenProbe.tap(activity, "Send code")
        assertTrue(ScreenProbe.waitFor(activity, "Change number"))
        ScreenProbe.pass(1000)
        ScreenProbe.tap(activity, "Change number")
        assertTrue(ScreenProbe.waitFor(activity, "Send code"))
        assertFalse(ScreenProbe.shows(activity, "Verify"))
        ScreenProbe.pass(1000)
        ScreenProbe.type(activity, "6000000001")
        ScreenProbe.tap(activity, "Send code")
        assertTrue(ScreenProbe.waitFor(activity, "Verify"))
        val code = System.getProperty("standin.otp")
        // This picks a code that must differ from the one sent: 000001 if the sent code is 000000,
        // and 000000 otherwise.
        ScreenProbe.type(activity, if (code == "000000") "000001" else "000000")
        ScreenProbe.tap(activity, "Verify")
        assertTrue(ScreenProbe.waitFor(activity, "Wrong code"))
        assertTrue(ScreenProbe.shows(activity, "Verify"))
    }
}
