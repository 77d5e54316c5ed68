package session

import android.app.Application
import app.persistence2.ObjectValueFlow
import app.persistence2.dataStore
import auth.PersistenceToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

/**
 * Whether a user is signed in, following the stored token: a signed-in user's token carries a
 * refresh token, while the guest's client token does not.
 */
class SessionRepository(private val application: Application) {
    fun isAuthenticated(): Flow<Boolean> = ObjectValueFlow(application.dataStore.data, "token")
        .map { json -> json?.let { Json.decodeFromString<PersistenceToken?>(it) }?.refreshToken != null }
        .distinctUntilChanged()
}
