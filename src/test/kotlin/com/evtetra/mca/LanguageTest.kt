package com.evtetra.mca

import com.evtetra.mca.ProgramStart.openAccountEntry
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
class LanguageTest {
    /**
     * The account page's Language opens the language sheet; Español confirmed, the sheet closes and the texts are the
     * stand-in's Spanish ones; the item opens the sheet again.
     */
    @Test
    fun languageSheetChangesTheTexts() {
        val activity = start("Library")
        openAccountEntry(activity, "Language")
        assertTrue(ScreenProbe.waitFor(activity, "Español (ES)"))
        ScreenProbe.pass(1000) // the sheet finishes opening
        ScreenProbe.tap(activity, "Español (ES)")
        ScreenProbe.tap(activity, "Confirm")
        assertTrue(ScreenProbe.waitFor(activity, "Cerrar sesión"))
        assertTrue(until(10) { !ScreenProbe.shows(activity, "The app restarts to change the language") }) // the sheet closed
        ScreenProbe.pass(2000) // the app's own fetch of the language it holds now
        assertTrue(ScreenProbe.shows(activity, "Mi cuenta") && ScreenProbe.shows(activity, "Cerrar sesión"))
        assertFalse(ScreenProbe.shows(activity, "Log out"))
        ScreenProbe.tap(activity, "Idioma") // the sheet opens again; the libraries' texts follow the locale too
        assertTrue(until(10) { ScreenProbe.shows(activity, "Cerrar hoja") })
    }
}
