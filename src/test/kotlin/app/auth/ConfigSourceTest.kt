/*
 * Drives ConfigSource's bearer refresh against StandInServer through the request pipeline AppGraph
 * builds, first for a guest and then after a user signs in, and checks which token each refresh
 * yields.
 */
package app.auth

import app.auth.models.FetchUserTokenRequest
import app.di2.AppGraph
import app.network.standInProject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.host.StandInServer

@RunWith(RobolectricTestRunner::class)
class ConfigSourceTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StandInServer.start()
    }

    /** The bearer refresh renews a user's token with its refresh token, and gives a guest a client token (still a guest). */
    @Test
    fun refreshRenewsAUsersTokenAndKeepsAGuestAGuest() = runBlocking {
        val tokens = AppGraph.createRequestPipeline(RuntimeEnvironment.getApplication(), standInProject)
        val source = ConfigSource(tokens)
        // Starts from no stored tokens, so the first refresh sees a guest and returns no refresh
        // token.
        tokens.clearTokens()
        val guest = source.fetchToken(tokens.refreshClientToken(true).accessToken, true).first()
        assertNull(guest.refreshToken)
        // Signing in with the guest's access token creates a user, so the same refresh call below
        // is expected to take the user path.
        val user = tokens.fetchUserToken(FetchUserTokenRequest(guest.accessToken))
        val renewed = source.fetchToken(tokens.refreshClientToken(true).accessToken, true).first()
        assertNotEquals(user.accessToken, renewed.accessToken)
        assertTrue(renewed.refreshToken.orEmpty().isNotEmpty())
        // The renewed token is also what the pipeline now hands out as its current access token.
        assertEquals(renewed, tokens.getAccessToken())
    }
}
