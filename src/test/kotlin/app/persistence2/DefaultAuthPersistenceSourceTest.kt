/*
 * Saves a bearer token with DefaultAuthPersistenceSource and expects an equal token back. It then
 * saves null and expects nothing to load, so null is how the stored token is cleared.
 */
package app.persistence2

import auth.PersistenceToken
import authmodels.TokenType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DefaultAuthPersistenceSourceTest {
    @Test
    fun tokenIsStoredReadBackAndCleared() = runBlocking {
        val source = DefaultAuthPersistenceSource(RuntimeEnvironment.getApplication())
        val token = PersistenceToken("access", "refresh", TokenType.Bearer, expiresIn = 3600)
        source.saveToken(token)
        assertEquals(token, source.loadToken())

        source.saveToken(null)
        assertNull(source.loadToken())
    }
}
