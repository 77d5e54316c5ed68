package com.evtetra.mca

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.download2.MainViewModel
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

    /**
     * Signs in as a user does from the favourites (More, Favourites, Log in): the phone number, then the
     * code the stand-in sent; true once the session is a user's.
     */
    fun signIn(activity: MainActivity): Boolean {
        ScreenProbe.tap(activity, "More")
        assertTrue(ScreenProbe.waitFor(activity, "Favourites"))
        ScreenProbe.pass(1000) // the sheet finishes opening
        ScreenProbe.tap(activity, "Favourites")
        assertTrue(ScreenProbe.waitFor(activity, "Log in to see your favourites"))
        ScreenProbe.tap(activity, "Log in")
        return logIn(activity)
    }

    /** In the sign-in dialog: the phone number, then the code the stand-in sent; true once the session is a user's. */
    fun logIn(activity: MainActivity): Boolean {
        assertTrue(ScreenProbe.waitFor(activity, "Send code"))
        ScreenProbe.type(activity, "6000000001")
        ScreenProbe.tap(activity, "Send code")
        assertTrue(ScreenProbe.waitFor(activity, "Verify"))
        ScreenProbe.type(activity, System.getProperty("standin.otp"))
        ScreenProbe.tap(activity, "Verify")
        return until { session(activity).isAuthenticated }
    }

    /** The app's state (MainViewModel's, the activity's). */
    fun session(activity: MainActivity) = ViewModelProvider(activity)[MainViewModel::class.java].state.value

    /** Lets frames and real time pass until [condition] holds; false after 4 s. */
    fun until(condition: () -> Boolean): Boolean {
        repeat(200) { if (condition()) return true; ScreenProbe.idle(2); Thread.sleep(10) }
        return false
    }
}
