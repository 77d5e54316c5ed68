package app.auth

import app.auth.domain.Token
import app.auth.impl.DefaultAuthRepository
import app.auth.models.RefreshUserTokenRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The bearer token for authenticated requests: with [refresh] false the held token (a new client token when none is
 * held); with [refresh] true, for the client token [accessToken], a signed-in user's token renewed with the stored
 * refresh token, or for a guest (no refresh token) a new client token, now held.
 */
class ConfigSource(private val cache: DefaultAuthRepository) {
    fun fetchToken(accessToken: String, refresh: Boolean): Flow<Token> = flow {
        val refreshToken = if (refresh) cache.getAccessToken()?.refreshToken else null
        emit(when {
            !refresh -> cache.getAccessToken()!!
            refreshToken.isNullOrEmpty() -> cache.refreshClientToken(false)
            else -> cache.refreshUserToken(RefreshUserTokenRequest(refreshToken), accessToken)
        })
    }
}
