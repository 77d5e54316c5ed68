package com.evtetra.mca

import com.evtetra.mca.ProgramStart.publishedEvents
import com.evtetra.mca.ProgramStart.queuedEvents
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
class AnalyticsTest {
    /**
     * With consent (Accept all), opening a game from home gives each configured client the click, with the game's
     * properties, and the details page's screen view: Mixpanel and CleverTap queue them in their databases; the
     * Firebase and Adjust clients hand them to their SDKs (Adjust under the event token its mapper gives the action).
     */
    @Test
    fun aClickAndAScreenViewReachEachClient() {
        val activity = start("Star Runner")
        ScreenProbe.tap(activity, "Star Runner")
        assertTrue(ScreenProbe.waitFor(activity, "Rate this game"))
        fun queued(db: String, vararg parts: String) = until(10) { queuedEvents(activity, db).any { e -> parts.all { it in e } } }
        for (db in listOf("mixpanel", "clevertap_TEST-STANDIN-0001")) {
            assertTrue(db, queued(db, "\"Event Action\":\"Click on Show More\"", "\"Article Id\":\"1001\"", "\"Article Name\":\"Star Runner\""))
            assertTrue(db, queued(db, "\"Event Action\":\"View to GameDetails"))
        }
        assertTrue(queued("mixpanel", "\"Event Type\":\"Screen View\"", "GameDetails"))
        val firebase = publishedEvents("FirebaseAnalyticsClient")
        assertTrue(firebase.toString(), firebase.any { "type=ClickonShowMore" in it && "AI=1001" in it && "AN=StarRunner" in it })
        assertTrue(firebase.toString(), firebase.any { "type=ViewtoGameDetails" in it && "ET=View" in it })
        val adjust = publishedEvents("AdjustAnalyticsClient")
        assertTrue(adjust.toString(), "Publishing event -> standin2" in adjust && "Publishing event -> standin1" in adjust)
    }
}
