package auth

import app.auth.domain.Token
import app.auth.impl.DefaultAuthRepository
import app.auth.models.FetchUserTokenRequest

/** Swaps the token of a finished sign-in for the user's token, which the repository stores. */
class UserTokenService(private val repository: DefaultAuthRepository) {
    suspend fun fetchUserToken(request: FetchUserTokenRequest): Token = repository.fetchUserToken(request)
}
