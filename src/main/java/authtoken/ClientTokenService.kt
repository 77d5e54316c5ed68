package authtoken

import app.auth.domain.Token
import app.auth.impl.DefaultAuthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** A fresh client token from the security API, not stored (the first step of a bearer refresh). */
class ClientTokenService(private val repository: DefaultAuthRepository) {
    fun clientToken(): Flow<Token> = flow { emit(repository.refreshClientToken(true)) }
}
