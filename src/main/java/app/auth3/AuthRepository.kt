/*
 * Suspending contract for token and OTP calls, each taking its own request model. Four methods
 * return a RemoteToken, and updateToken also takes a String. convertCredentials maps a
 * SendOTPRequest to a SendOTPResponse.
 */
package app.auth3

import app.auth.models.FetchUserTokenRequest
import app.auth.models.RefreshUserTokenRequest
import app.auth.models.SendOTPRequest
import app.auth.models.SendOTPResponse
import app.auth.models.VerifyOTPRequest

interface AuthRepository {
    suspend fun fetchToken(): RemoteToken
    suspend fun saveToken(retryException: FetchUserTokenRequest): RemoteToken
    suspend fun updateToken(accessToken: RefreshUserTokenRequest, accessTokenDuration: String): RemoteToken
    suspend fun deleteToken(body: VerifyOTPRequest): RemoteToken
    suspend fun convertCredentials(body: SendOTPRequest): SendOTPResponse
}
