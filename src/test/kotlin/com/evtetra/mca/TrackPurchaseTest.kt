package com.evtetra.mca

import com.evtetra.mca.ProgramStart.openAlbumSignedIn
import com.evtetra.mca.ProgramStart.until
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrackPurchaseTest {
    /**
     * Signed in, the price of a track the user does not own opens its purchase options (the track alone, and the
     * offer), which their close closes; buying it alone asks for the PIN, which the stand-in refuses: the refusal
     * shows, and nothing is bought.
     */
    @Test
    fun aTracksPriceOpensItsOptionsAndItsPinIsRefused() {
        val activity = openAlbumSignedIn()
        assertTrue(ScreenProbe.shows(activity, "0.99 €"))
        ScreenProbe.tap(activity, "0.99 €")
        assertTrue(ScreenProbe.waitFor(activity, "Buy")) // the purchase dialog
        assertTrue(ScreenProbe.shows(activity, "0.99€") && ScreenProbe.shows(activity, "4.99€"))
        ScreenProbe.pass(1000)
        ScreenProbe.tap(activity, "Fullscreen button") // the dialog's close
        assertTrue(until { !ScreenProbe.shows(activity, "Buy") })
        ScreenProbe.pass(1000)
        ScreenProbe.tap(activity, "0.99 €")
        assertTrue(ScreenProbe.waitFor(activity, "Buy"))
        ScreenProbe.pass(1000)
        ScreenProbe.tap(activity, "Buy")
        assertTrue(ScreenProbe.waitFor(activity, "Enter the code we sent you")) // the PIN dialog
        ScreenProbe.type(activity, "1234")
        ScreenProbe.pass(1000)
        ScreenProbe.tap(activity, "Verify")
        assertTrue(ScreenProbe.waitFor(activity, "Wrong code"))
        assertTrue(ScreenProbe.shows(activity, "0.99 €")) // still for sale
    }
}
