package auth

import qt.f1_2

/**
 * observeToken does not suspend, so it can be called outside a coroutine.
 */
interface AuthStorage {
    suspend fun saveToken(token: PersistenceToken)

    suspend fun loadToken(): PersistenceToken?

    fun observeToken(): f1_2<PersistenceToken>
}
