package com.evtetra.mca

import com.evtetra.mca.ProgramStart.openMyAccount
import com.evtetra.mca.ProgramStart.until
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe
import stubs.host.StandInServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CancelSubscriptionTest {
    /** A granted subscription shows in my account; Unsubscribe asks first, then cancels it, and the list is empty again. */
    @Test
    fun aSubscriptionIsListedAndCancelled() {
        StandInServer.grant("subscription-1") // the test's own grant: the monthly offer
        val activity = openMyAccount()
        assertTrue(ScreenProbe.waitFor(activity, "All games, every month") && ScreenProbe.shows(activity, "Monthly"))
        ScreenProbe.pass(1000) // the page settles (its subscriptions load with it)
        ScreenProbe.tap(activity, "Unsubscribe")
        assertTrue(ScreenProbe.waitFor(activity, "Do you want to cancel this subscription?"))
        ScreenProbe.tap(activity, "Cancel subscription")
        assertTrue(until(10) {
            ScreenProbe.shows(activity, "Your subscription was cancelled") && ScreenProbe.shows(activity, "You have no active subscriptions")
        })
    }
}
