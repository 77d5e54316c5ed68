package com.evtetra.mca

import com.evtetra.mca.ProgramStart.logIn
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
class FavouritesTabTest {
    /** A favourite game shows in the favourites page's grid (paged from the stand-in); its toggle there removes it. */
    @Test
    fun favouriteShowsOnTheTabAndIsRemovedThere() {
        val activity = start("Favorite button")
        ScreenProbe.tap(activity, "Favorite button")
        assertTrue(ScreenProbe.waitFor(activity, "Log in to save favourites"))
        ScreenProbe.tap(activity, "Log in")
        assertTrue(logIn(activity))
        assertTrue(ScreenProbe.waitFor(activity, "Added to favourites"))
        openMoreEntry(activity, "Favourites")
        // The favourited game must show and the other home card must not, which tells the
        // favourites grid apart from the home page it opened over.
        assertTrue(until { ScreenProbe.shows(activity, "Star Runner") && !ScreenProbe.shows(activity, "Blue Hours") })
        ScreenProbe.tap(activity, "Favorite button")
        assertTrue(ScreenProbe.waitFor(activity, "No favourites yet"))
        assertTrue(until { !ScreenProbe.shows(activity, "Star Runner") })
    }
}
