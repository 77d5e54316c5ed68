/*
 * Declares the token operations: sending and verifying a one-time code, renewing user and client
 * tokens, and reading, observing, saving and clearing the held token.
 */
package app.auth.domain

import app.auth.models.FetchUserTokenRequest
import app.auth.models.RefreshUserTokenRequest
import app.auth.models.SendOTPRequest
import app.auth.models.SendOTPResponse
import app.auth.models.VerifyOTPRequest
import kotlinx.coroutines.flow.Flow

/** The app's tokens: fetched from the security API and held on the device (DefaultAuthRepository). */
interface AuthDomainRepository {
    suspend fun requestOtp(request: SendOTPRequest): SendOTPResponse

    suspend fun verifyOtp(request: VerifyOTPRequest): Token

    /**
     * ConfigSource passes the held refresh token and the client token; a guest without a refresh
     * token gets refreshClientToken instead.
     */
    suspend fun refreshUserToken(request: RefreshUserTokenRequest, accessToken: String): Token

    suspend fun refreshClientToken(force: Boolean): Token

    suspend fun getAccessToken(): Token?

    fun tokenStream(): Flow<Token?>

    suspend fun clearTokens()

    suspend fun fetchUserToken(request: FetchUserTokenRequest): Token

    suspend fun saveToken(token: Token)
}
