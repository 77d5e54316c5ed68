/*
 * Checks round trips on StandInServer. FavoritesService's postEvent adds game 1001 and its
 * sendRequest removes it again, with fetchPayload reading the GAME favourites after each call.
 * ArticleRatingService then stores a score that is read back.
 */
package app.network

import kotlinx.coroutines.runBlocking
import networkconfig.ProjectNetworkConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.host.StandInServer
import remote.models.PutArticleRatingRequest

@RunWith(RobolectricTestRunner::class)
class FavoritesServiceTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StandInServer.start()
    }

    @Test
    fun favouritesAndRatingsAreKept() = runBlocking {
        val config = ProjectNetworkConfig(RuntimeEnvironment.getApplication(), standInProject)
        val favourites = FavoritesService(config, standInProject)
        favourites.postEvent("1001", "GAME")
        assertEquals(listOf("1001"), favourites.fetchPayload("GAME"))
        favourites.sendRequest("1001", "GAME")
        assertEquals(emptyList<String>(), favourites.fetchPayload("GAME"))
        val ratings = ArticleRatingService(config, standInProject)
        // The rating request takes the article id as a number, while the read takes it as a
        // string.
        ratings.putArticleRating(PutArticleRatingRequest(1001, 4))
        assertEquals(4, ratings.fetchArticleRating("1001").score)
    }
}
