package com.evtetra.mca

import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe
import stubs.host.StandInServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    /** Starts the program as a user does: splash, the privacy dialog accepted, then the home page. */
    private fun startToHome(): MainActivity {
        StandInServer.start()
        ScreenProbe.pauseFrames()
        assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ScreenProbe.bindMusicService()
        assertTrue(ScreenProbe.waitFor(activity, "Privacy settings"))
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        ScreenProbe.tap(activity, "Accept all")
        assertTrue(ScreenProbe.waitFor(activity, "Star Runner"))
        assertFalse(ScreenProbe.shows(activity, "Privacy settings"))
        return activity
    }

    /** Lets frames and real time pass until [text] no longer shows (an animation ends); false after 4 s. */
    private fun gone(activity: MainActivity, text: String): Boolean {
        repeat(200) { if (!ScreenProbe.shows(activity, text)) return true; ScreenProbe.idle(2); Thread.sleep(10) }
        return false
    }

    /**
     * One start, the root's jobs in a row (the program's singletons live for the whole process, as on a
     * phone): home with the configured tabs; a tab switches the page; More opens its sheet with the
     * tabs that did not fit, and an entry there opens its page.
     */
    @Test
    fun startTabsAndMoreSheet() {
        val activity = startToHome()
        for (tab in listOf("Home", "Search", "Library", "More")) assertTrue(tab, ScreenProbe.shows(activity, tab))
        assertFalse(ScreenProbe.shows(activity, "Favourites"))
        ScreenProbe.tap(activity, "Library")
        assertTrue(ScreenProbe.waitFor(activity, "Log in to see your library"))
        assertTrue(gone(activity, "Star Runner"))
        ScreenProbe.tap(activity, "More")
        assertTrue(ScreenProbe.waitFor(activity, "Favourites"))
        repeat(60) { ScreenProbe.idle(1); Thread.sleep(16) } // the sheet finishes opening
        ScreenProbe.tap(activity, "Settings")
        assertTrue(ScreenProbe.waitFor(activity, "Back")) // the settings page, with its back button
    }
}
