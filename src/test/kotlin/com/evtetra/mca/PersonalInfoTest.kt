package com.evtetra.mca

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.evtetra.mca.ProgramStart.openMyAccount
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
class PersonalInfoTest {
    /** Signed in, personal info refuses an invalid email, saves a valid one with the name, and my account shows both. */
    @Test
    fun personalInfoRefusesAnInvalidEmailAndSavesAValidOne() {
        val activity = openMyAccount()
        assertTrue(ScreenProbe.waitFor(activity, "Edit"))
        ScreenProbe.pass(1000)
        assertFalse(ScreenProbe.shows(activity, "Your subscription was cancelled")) // nothing was cancelled
        ScreenProbe.tap(activity, "Edit")
        assertTrue(ScreenProbe.waitFor(activity, "Save"))
        assertTrue(ScreenProbe.shows(activity, "6000000001"))
        ScreenProbe.pass(2000) // the profile loaded
        ScreenProbe.type(activity, "Ana")
        ScreenProbe.type(activity, "ana@", index = 1)
        ScreenProbe.tap(activity, "Name") // the focused field shows its clear icon, the other does not
        assertTrue(until { clearIcons(activity) == listOf(true, false) })
        ScreenProbe.tap(activity, "Email")
        assertTrue(until { clearIcons(activity) == listOf(false, true) })
        ScreenProbe.tap(activity, "Save")
        assertTrue(ScreenProbe.screen(activity), ScreenProbe.waitFor(activity, "Profile could not be updated"))
        ScreenProbe.pass(1000)
        ScreenProbe.type(activity, "ana@example.com", index = 1)
        ScreenProbe.tap(activity, "Save")
        assertTrue(ScreenProbe.screen(activity), ScreenProbe.waitFor(activity, "Profile updated"))
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(ScreenProbe.waitFor(activity, "ana@example.com"))
        assertTrue(ScreenProbe.shows(activity, "Ana"))
        ScreenProbe.pass(1000) // the personal info screen has left
        ScreenProbe.tap(activity, "Back") // my account's top bar goes back to the account page
        assertTrue(ScreenProbe.waitFor(activity, "Log out"))
    }

    /** For each text field on the screen, whether it shows its clear icon (an image with no description). */
    private fun clearIcons(activity: MainActivity) = ScreenProbe.roots(activity).flatMap { ScreenProbe.all(it) }
        .filter { it.config.contains(SemanticsActions.SetText) }
        .map { field -> ScreenProbe.all(field).any { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") } }
}
