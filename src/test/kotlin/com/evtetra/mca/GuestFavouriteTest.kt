package com.evtetra.mca

import com.evtetra.mca.ProgramStart.logIn
import com.evtetra.mca.ProgramStart.start
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GuestFavouriteTest {
    /**
     * A guest's favourite asks to log in and is kept; after signing in it is sent to the stand-in, and the card's
     * toggle then removes it.
     */
    @Test
    fun guestFavouriteGoesOnAfterSignInAndIsRemoved() {
        val activity = start("Favorite button")
        ScreenProbe.tap(activity, "Favorite button")
        assertTrue(ScreenProbe.waitFor(activity, "Log in to save favourites"))
        ScreenProbe.tap(activity, "Log in")
        assertTrue(ScreenProbe.waitFor(activity, "Send code"))
        assertFalse(ScreenProbe.shows(activity, "Added to favourites")) // kept, not sent for a guest
        assertTrue(logIn(activity))
        assertTrue(ScreenProbe.waitFor(activity, "Added to favourites"))
        // the card now shows it as a favourite: the toggle removes it
        ScreenProbe.pass(2000)
        ScreenProbe.tap(activity, "Favorite button")
        assertTrue(ScreenProbe.waitFor(activity, "Removed from favourites"))
    }
}
