package com.evtetra.mca

import com.evtetra.mca.ProgramStart.openMyAccount
import com.evtetra.mca.ProgramStart.until
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlansTest {
    /**
     * Signed in with no subscription, my account says so; Discover opens the plans, whose card shows its type's price
     * at the first opening, and a plan's Subscribe now opens the purchase options of its category, sorted, the best value
     * first and marked; confirming it subscribes, and the stand-in's answer (a checkout page, payment pending) opens in
     * the web view.
     */
    @Test
    fun aPlanOpensItsSortedPurchaseOptionsAndSubscribes() {
        val activity = openMyAccount()
        assertTrue(ScreenProbe.waitFor(activity, "You have no active subscriptions"))
        ScreenProbe.tap(activity, "Discover")
        assertTrue(ScreenProbe.waitFor(activity, "Subscribe now"))
        // the card's price is its type's (4.99 EUR a month), from the purchasable subscriptions that the splash loaded
        assertTrue(ScreenProbe.screen(activity), ScreenProbe.shows(activity, "499€") && ScreenProbe.shows(activity, "a month"))
        ScreenProbe.tap(activity, "Subscribe now")
        assertTrue(ScreenProbe.waitFor(activity, "Purchase options"))
        val texts = ScreenProbe.roots(activity).flatMap { ScreenProbe.texts(it) }
        assertTrue(texts.toString(), texts.indexOf("Games yearly") in 0 until texts.indexOf("4.99€"))
        assertTrue(ScreenProbe.shows(activity, "Best value") && ScreenProbe.shows(activity, "39.99€"))
        ScreenProbe.tap(activity, "Confirm")
        assertTrue(until(10) { "web view: https://backend.example/checkout" in ScreenProbe.screen(activity) })
    }
}
