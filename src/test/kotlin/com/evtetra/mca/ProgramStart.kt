package com.evtetra.mca

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import stubs.host.ScreenProbe
import stubs.host.StandInServer

/** The start of the program for the start tests (one start a test class: each runs in a process of its own). */
object ProgramStart {
    /**
     * Starts the program as a user does (with [link], as a link opening it): splash, the privacy dialog
     * accepted, then the first page shows [expected].
     */
    fun start(expected: String, link: String? = null): MainActivity {
        StandInServer.start()
        ScreenProbe.pauseFrames()
        ScreenProbe.connect()
        assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
        val intent = link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        ScreenProbe.bindMusicService()
        assertTrue(ScreenProbe.screen(activity), ScreenProbe.waitFor(activity, "Privacy settings"))
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        ScreenProbe.tap(activity, "Accept all")
        assertTrue(expected, ScreenProbe.waitFor(activity, expected))
        assertFalse(ScreenProbe.shows(activity, "Privacy settings"))
        return activity
    }

    /** Lets frames and real time pass until [condition] holds; false after 4 s. */
    fun until(condition: () -> Boolean): Boolean {
        repeat(200) { if (condition()) return true; ScreenProbe.idle(2); Thread.sleep(10) }
        return false
    }
}
