package com.evtetra.mca

import com.evtetra.mca.ProgramStart.logIn
import com.evtetra.mca.ProgramStart.logInFromLibrary
import com.evtetra.mca.ProgramStart.openMoreEntry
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
class TrackFavouriteTest {
    /** Signed in, a track of an album's page added from its "more" sheet: its sheet offers to remove it, and it shows in the favourites' Tracks tab. */
    @Test
    fun trackFavouriteFromItsSheetShowsUnderTracks() {
        val activity = start("Blue Hours")
        logInFromLibrary(activity)
        assertTrue(logIn(activity))
        ScreenProbe.tap(activity, "Home")
        assertTrue(ScreenProbe.waitFor(activity, "Puzzle Garden"))
        ScreenProbe.pass(1000) // the home page settles
        ScreenProbe.tap(activity, "Blue Hours")
        assertTrue(ScreenProbe.waitFor(activity, "Listen to all"))
        ScreenProbe.tap(activity, "More button")
        assertTrue(ScreenProbe.waitFor(activity, "Add to favourites"))
        ScreenProbe.tap(activity, "Add to favourites")
        assertTrue(ScreenProbe.waitFor(activity, "Added to favourites"))
        activity.onBackPressedDispatcher.onBackPressed()
        ScreenProbe.pass(1500) // the sheet finishes closing
        ScreenProbe.tap(activity, "More button") // its sheet again: the track is a favourite now
        assertTrue(ScreenProbe.waitFor(activity, "Remove from favourites"))
        activity.onBackPressedDispatcher.onBackPressed()
        ScreenProbe.pass(1500)
        ScreenProbe.tap(activity, "Home")
        assertTrue(until { !ScreenProbe.shows(activity, "More button") }) // the album page is left
        openMoreEntry(activity, "Favourites")
        assertTrue(ScreenProbe.waitFor(activity, "Tracks"))
        ScreenProbe.tap(activity, "Tracks")
        assertTrue(ScreenProbe.waitFor(activity, "Morning"))
    }
}
