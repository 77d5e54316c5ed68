/*
 * Rates a game by invoking a star's semantics click action, confirms the score by fetching the
 * user's rating URL directly, and then reopens the page and reads the score from its view model.
 */
package com.evtetra.mca

import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.ViewModelProvider
import gamedetails.GameDetailsViewModel
import com.evtetra.mca.ProgramStart.until
import com.evtetra.mca.ProgramStart.startSignedIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RatingTest {
    /** Signed in, the game page's fourth star rates the game 4: the stand-in holds the user's score, which the reopened page reads back. */
    @Test
    fun aStarRatesTheGame() {
        val activity = startSignedIn()
        ScreenProbe.pass(2000) // the user's data loads
        ScreenProbe.tap(activity, "Home")
        assertTrue(ScreenProbe.waitFor(activity, "Star Runner"))
        ScreenProbe.pass(1000)
        ScreenProbe.tap(activity, "Star Runner")
        assertTrue(ScreenProbe.waitFor(activity, "Rate this game"))
        ScreenProbe.pass(1000)
        // Collects every clickable node in every root whose only text is "Rating star", in tree
        // order, so index 3 is the fourth star.
        val stars = ScreenProbe.roots(activity).flatMap { ScreenProbe.all(it) }
            .filter { it.config.contains(SemanticsActions.OnClick) && ScreenProbe.texts(it) == listOf("Rating star") }
        stars[3].config[SemanticsActions.OnClick].action?.invoke()
        // Each poll fetches the rating endpoint for article 1001 again, so the check passes only
        // once score 4 has been stored.
        assertTrue(until(10) { "\"score\":4" in URL("https://backend.example/1001/rating/user/article").readText() })
        ScreenProbe.tap(activity, "Home")
        ScreenProbe.pass(1000)
        ScreenProbe.tap(activity, "Star Runner")
        assertTrue(ScreenProbe.waitFor(activity, "Rate this game"))
        // ViewModelProvider returns the existing view model for this back-stack entry and key, but
        // creates a new, empty one if the key differs, which would make the check read the wrong
        // state.
        val page = ViewModelProvider(activity.navController.currentBackStackEntry!!)["GameDetails/1001/pages_games_details", GameDetailsViewModel::class.java]
        assertTrue(until(10) { page.state.value.articleDetails.userRating?.givenScore == 4 })
    }
}
