package app.auth

import app.auth.domain.Token
import app.auth.impl.DefaultAuthRepository
import app.auth.models.FetchUserTokenRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The bearer token for authenticated requests: with [refresh] false the held token (a new client token when none is
 * held), with [refresh] true the user token that the security API gives for [accessToken].
 */
class ConfigSource(private val cache: DefaultAuthRepository) {
    fun fetchToken(accessToken: String, refresh: Boolean): Flow<Token> = flow {
        emit(if (refresh) cache.fetchUserToken(FetchUserTokenRequest(accessToken)) else cache.getAccessToken()!!)
    }
}
