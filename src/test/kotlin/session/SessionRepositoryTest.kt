/*
 * Checks that SessionRepository's authenticated flag follows whatever token
 * DefaultAuthPersistenceSource holds, read fresh with first() after each save.
 */
package session

import app.persistence2.DefaultAuthPersistenceSource
import auth.PersistenceToken
import authmodels.TokenType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionRepositoryTest {
    @Test
    fun authStateFollowsTheStoredToken() = runBlocking {
        val application = RuntimeEnvironment.getApplication()
        val tokens = DefaultAuthPersistenceSource(application)
        val session = SessionRepository(application)

        // A Bearer token with no refresh token counts as not authenticated.
        tokens.saveToken(PersistenceToken("client", null, TokenType.Bearer, expiresIn = 60))
        assertFalse(session.isAuthenticated().first())

        // Same type and expiry, but with a refresh token: now the session is authenticated, so
        // here the refresh token decides.
        tokens.saveToken(PersistenceToken("user", "refresh", TokenType.Bearer, expiresIn = 60))
        assertTrue(session.isAuthenticated().first())

        // Saving null clears the token, and the flag turns false again.
        tokens.saveToken(null)
        assertFalse(session.isAuthenticated().first())
    }
}
