/*
 * Checks that, signed in, a game sold through subscriptions lists its purchase options best value
 * first, judged by where the prices sit among the texts of every semantics root.
 */
package com.evtetra.mca

import com.evtetra.mca.ProgramStart.startSignedIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GameForSaleTest {
    /** Signed in, the main button of a game sold through subscriptions opens its purchase options, best value first. */
    @Test
    fun aGameForSaleOpensItsPurchaseOptions() {
        val activity = startSignedIn()
        ScreenProbe.pass(2000)
        ScreenProbe.tap(activity, "Home")
        assertTrue(ScreenProbe.waitFor(activity, "Puzzle Garden"))
        ScreenProbe.tap(activity, "Puzzle Garden")
        assertTrue(ScreenProbe.waitFor(activity, "Download"))
        ScreenProbe.tap(activity, "Download")
        assertTrue(ScreenProbe.waitFor(activity, "Purchase options"))
        val texts = ScreenProbe.roots(activity).flatMap { ScreenProbe.all(it) }.flatMap { ScreenProbe.texts(it) }
        // indexOf gives -1 for a missing price, which falls outside 0 until n. So this holds only
        // when both prices show and 39.99€ comes first; for example, indices 4 and 9 pass, and 9
        // and 4 fail.
        assertTrue(texts.indexOf("39.99€") in 0 until texts.indexOf("4.99€"))
    }
}
