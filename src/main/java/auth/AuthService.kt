package auth

import app.auth.domain.Token
import app.auth.impl.DefaultAuthRepository

/** Makes the user's tokens the session's tokens. */
class AuthService(private val repository: DefaultAuthRepository) {

    /** Stores the tokens, keeping the lifetime of the token stored before. */
    suspend fun authenticate(accessToken: String, refreshToken: String): Token {
        val token = Token(accessToken, refreshToken, expiresIn = repository.getAccessToken()?.expiresIn ?: 0L)
        repository.saveToken(token)
        return token
    }
}
