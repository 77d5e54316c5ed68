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
import stubs.host.ScreenProbe
import stubs.host.StandInServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /** Start: splash, the privacy dialog, then the home page with the configured tabs; tabs switch. */
    @Test
    fun startReachesHomeWithItsTabs() {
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
        for (tab in listOf("Home", "Search", "Library")) assertTrue(tab, ScreenProbe.shows(activity, tab))
        ScreenProbe.tap(activity, "Library")
        assertTrue(ScreenProbe.waitFor(activity, "Log in to see your library"))
        ScreenProbe.idle(60) // the navigation's crossfade ends
        assertFalse(ScreenProbe.shows(activity, "Star Runner"))
    }
}
