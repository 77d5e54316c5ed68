package com.evtetra.mca

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.persistence2.dataStore
import com.evtetra.mca.ProgramStart.start
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewsletterTest {
    /**
     * The first game opened offers the newsletter, and an address subscribes; the next game does not offer it. Offered
     * again (the app's flag gone, as after a reinstall), the same address is told it is already subscribed.
     */
    @Test
    fun newsletterSubscribesOnceAndSaysWhenAlreadySubscribed() {
        val activity = start("Star Runner")
        subscribe(activity, "Star Runner")
        assertTrue(ScreenProbe.waitFor(activity, "ana@example.com is now subscribed to the newsletter"))
        ScreenProbe.tap(activity, "Dismiss")
        activity.onBackPressedDispatcher.onBackPressed()
        open(activity, "Puzzle Garden")
        ScreenProbe.pass(2000)
        assertFalse(ScreenProbe.shows(activity, "Get news of our games by email"))
        activity.onBackPressedDispatcher.onBackPressed()
        runBlocking { activity.application.dataStore.edit { it.remove(booleanPreferencesKey("isNewsLetterFirstOpen")) } }
        subscribe(activity, "Star Runner")
        assertTrue(ScreenProbe.waitFor(activity, "ana@example.com is already subscribed to the newsletter"))
    }

    /** Opens [game] from home, and subscribes ana@example.com in the newsletter dialog that it offers. */
    private fun subscribe(activity: MainActivity, game: String) {
        open(activity, game)
        assertTrue(ScreenProbe.waitFor(activity, "Get news of our games by email"))
        ScreenProbe.type(activity, "ana@example.com")
        ScreenProbe.tap(activity, "Subscribe")
    }

    /** Opens [game]'s page from home. */
    private fun open(activity: MainActivity, game: String) {
        assertTrue(ScreenProbe.waitFor(activity, game))
        ScreenProbe.pass(1000)
        ScreenProbe.tap(activity, game)
        assertTrue(ScreenProbe.waitFor(activity, "Rate this game"))
    }
}
