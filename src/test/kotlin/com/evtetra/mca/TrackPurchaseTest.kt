package com.evtetra.mca

import com.evtetra.mca.ProgramStart.openAlbumSignedIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrackPurchaseTest {
    /** Signed in, the price of a track the user does not own opens its purchase options; nothing is bought. */
    @Test
    fun aTracksPriceOpensItsPurchaseOptions() {
        val activity = openAlbumSignedIn()
        assertTrue(ScreenProbe.shows(activity, "0.99 €"))
        ScreenProbe.tap(activity, "0.99 €")
        assertTrue(ScreenProbe.waitFor(activity, "Use credit")) // the purchase dialog, with its one option
        assertTrue(ScreenProbe.shows(activity, "4,99 €"))
        assertTrue(ScreenProbe.shows(activity, "0.99 €")) // still for sale
    }
}
